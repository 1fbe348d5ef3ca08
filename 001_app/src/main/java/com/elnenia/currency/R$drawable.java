package com.elnenia.currency;

/**
 * Declares no members, so it holds no drawable resource ids.
 */
public final class R$drawable {
}
