package com.elnenia.currency;

/**
 * Declares no members, so it holds no XML resource ids.
 */
public final class R$xml {
}
