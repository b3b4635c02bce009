package com.sytevio.wq.component.view.multiactiontextview;

public class InputObject {
}
