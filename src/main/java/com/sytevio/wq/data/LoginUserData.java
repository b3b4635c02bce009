package com.sytevio.wq.data;

public class LoginUserData extends BaseData {
}
