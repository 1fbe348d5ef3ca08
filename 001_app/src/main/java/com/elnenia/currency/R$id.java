package com.elnenia.currency;

/**
 * Declares no members, so it holds no view id constants.
 */
public final class R$id {
}
