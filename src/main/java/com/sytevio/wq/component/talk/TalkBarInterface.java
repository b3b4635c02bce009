package com.sytevio.wq.component.talk;

public interface TalkBarInterface {
}
