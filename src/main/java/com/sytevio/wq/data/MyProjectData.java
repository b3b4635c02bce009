package com.sytevio.wq.data;

public class MyProjectData extends BaseData {
}
