/*
 * Pins down the Tools validators with inputs at each limit: 11 digits against 10 and 12 for
 * phones, 6 and 18 characters against 5 and 19 for passwords, and 3 and 12 against 2 and 13 for
 * nicknames.
 */
package com.selnedor.tools;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The input checks of the account screens, as their messages state them. */
public class ToolsTest {

	@Test
	public void phoneIsElevenDigitsFromOne() {
		assertTrue(Tools.isTel("13800000001"));
		assertFalse(Tools.isTel("1380000000"));
		assertFalse(Tools.isTel("138000000012"));
		// Right length but starting with 2.
		assertFalse(Tools.isTel("23800000001"));
		assertFalse(Tools.isTel("1380000000a"));
	}

	/** "密码只能是字母数字下划线，长度在6-18之间" */
	@Test
	public void passwordIsSixToEighteenLettersDigitsUnderscores() {
		assertTrue(Tools.ispsw("ab_123"));
		assertTrue(Tools.ispsw("abcdefghi123456789"));
		assertFalse(Tools.ispsw("ab123"));
		assertFalse(Tools.ispsw("abcdefghi1234567890"));
		assertFalse(Tools.ispsw("abc 123"));
		// Six characters, but none is a letter, digit or underscore.
		assertFalse(Tools.ispsw("密码密码密码"));
	}

	/** "昵称只能字母数字中文下划线，并且长度在3-12之间" */
	@Test
	public void nicknameIsThreeToTwelveLettersDigitsChineseUnderscores() {
		assertTrue(Tools.isnickname("品酒师"));
		assertTrue(Tools.isnickname("a_1"));
		assertTrue(Tools.isnickname("美食家abc_12345"));
		assertFalse(Tools.isnickname("品酒"));
		assertFalse(Tools.isnickname("美食家abc_123456"));
		assertFalse(Tools.isnickname("品 酒师"));
		assertFalse(Tools.isnickname("品酒师!"));
	}

	@Test
	public void mailAndContent() {
		assertTrue(Tools.isEmail("me.name@example.com.cn"));
		assertFalse(Tools.isEmail("me.example.com"));
		assertFalse(Tools.isEmail("me@example"));
		assertFalse(Tools.isEmail("me@@example.com"));
		assertTrue(Tools.checkcontent(" 建议 "));
		// Text made only of whitespace, newline included, is rejected; padded text is accepted.
		assertFalse(Tools.checkcontent(" \n "));
	}
}
