package com.elnenia.currency;

/**
 * Declares no members, so it holds no style resource ids.
 */
public final class R$style {
}
