package com.elnenia.currency;

/**
 * Declares no members, so it holds no array resource ids.
 */
public final class R$array {
}
