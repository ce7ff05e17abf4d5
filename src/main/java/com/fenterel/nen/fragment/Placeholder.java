package com.fenterel.nen.fragment;

/**
 * Declares no fields or methods, so it carries no behavior.
 */
class Placeholder {
}
