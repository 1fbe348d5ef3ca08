package com.elnenia.currency;

/**
 * Declares no members, so it holds no raw resource ids.
 */
public final class R$raw {
}
