// Stand-in for the Hyphenate SDK's HyphenateException: the checked error of the chat/call stand-in.
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {
}
