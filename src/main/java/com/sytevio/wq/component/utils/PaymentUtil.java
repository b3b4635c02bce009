package com.sytevio.wq.component.utils;

/**
 * 红包、钱包支付服务的凭证。这里没有接入支付服务：没有凭证，所有支付都按未支付处理。
 */
public class PaymentUtil {

    /** 支付服务的第三方令牌：无 */
    public static final String PAYMENT_THIRD_TOKEN = null;
}
