package com.fenterel.leorio.fragment;

/**
 * Declares no fields or methods.
 */
class EmptyPlaceholder {
}
