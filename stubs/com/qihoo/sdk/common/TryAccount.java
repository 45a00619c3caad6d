/*
 * Stand-in for the 360 game SDK's trial account (the SDK is not served by any
 * registry): the game reads none of its members.
 */
package com.qihoo.sdk.common;

public class TryAccount {
}
