package com.elnenia.currency;

/**
 * Declares no members, so it holds no color resource ids.
 */
public final class R$color {
}
