package com.sytevio.wq.data;

public class PunchManageDep extends BaseData {
}
