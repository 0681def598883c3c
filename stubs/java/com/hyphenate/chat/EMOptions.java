package com.hyphenate.chat;

/**
 * Stand-in for the Hyphenate chat SDK's start-up options; the stand-in needs none.
 */
public class EMOptions {
}
