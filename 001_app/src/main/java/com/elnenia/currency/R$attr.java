package com.elnenia.currency;

/**
 * Declares no members, so it holds no attribute resource ids.
 */
public final class R$attr {
}
