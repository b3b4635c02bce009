package com.sytevio.wq.data;

public class InviteUrlData extends BaseData {
}
