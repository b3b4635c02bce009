// Stand-in for Getui's GTCmdMessage: a command result; the app's receiver reads nothing from it.
package com.igexin.sdk.message;

public class GTCmdMessage {
}
