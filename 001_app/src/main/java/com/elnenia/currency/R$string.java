package com.elnenia.currency;

/**
 * Declares no members, so it holds no string resource ids.
 */
public final class R$string {
}
