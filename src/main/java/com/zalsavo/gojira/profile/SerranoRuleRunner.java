package com.zalsavo.gojira.profile;

/**
 * Named by CryptoUtil's logger; it holds nothing.
 */
public class SerranoRuleRunner {
}
