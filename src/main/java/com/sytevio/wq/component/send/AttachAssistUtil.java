package com.sytevio.wq.component.send;

public class AttachAssistUtil {
}
