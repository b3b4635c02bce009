// Stand-in for Getui's GTTransmitMessage: a transmitted (pass-through) message; the app's receiver reads nothing from it.
package com.igexin.sdk.message;

public class GTTransmitMessage {
}
