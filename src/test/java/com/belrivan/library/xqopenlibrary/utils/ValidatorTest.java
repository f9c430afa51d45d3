/*
 * Pins down Validator's rules by trying strings at the edges of each rule; null input, where
 * tried, gives false rather than an exception.
 */
package com.belrivan.library.xqopenlibrary.utils;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ValidatorTest {

    @Test
    public void phoneNumberIsElevenDigitMobileNumber() {
        assertTrue(Validator.isPhoneNumber("13800138000"));
        // Eleven digits alone are not enough: changing only the second digit from 3 to 2 makes
        // this number invalid.
        assertFalse(Validator.isPhoneNumber("12800138000"));
        assertFalse(Validator.isPhoneNumber("1380013800"));
        assertFalse(Validator.isPhoneNumber("138001380001"));
        assertFalse(Validator.isPhoneNumber("1380013800a"));
        assertFalse(Validator.isPhoneNumber(null));
    }

    @Test
    public void userNameStartsWithLetterAndHasSixToTwentyWordCharacters() {
        assertTrue(Validator.isUserName("water_01"));
        assertFalse(Validator.isUserName("1water"));
        // Five characters is one short of the minimum of six.
        assertFalse(Validator.isUserName("wat01"));
        assertFalse(Validator.isUserName("water 01"));
    }

    @Test
    public void passwordHasSixToSixteenNonBlankCharacters() {
        assertTrue(Validator.isValidPassword("abc123"));
        // Sixteen characters is the longest accepted; the next case adds one and fails.
        assertTrue(Validator.isValidPassword("abcdefgh12345678"));
        assertFalse(Validator.isValidPassword("abc12"));
        assertFalse(Validator.isValidPassword("abcdefgh123456789"));
        assertFalse(Validator.isValidPassword("abc 123"));
        assertFalse(Validator.isValidPassword(null));
    }

    @Test
    public void authCodeHasFourToSixDigits() {
        assertTrue(Validator.isAuthCode("1234"));
        assertTrue(Validator.isAuthCode("123456"));
        assertFalse(Validator.isAuthCode("123"));
        assertFalse(Validator.isAuthCode("12a4"));
    }
}
