package com.dranomex.lwp.mote.setting;

/**
 * Three quality levels declared BAD, MEDIUM, GOOD, giving ordinals 0, 1 and 2.
 */
enum Quality {
	BAD, MEDIUM, GOOD
}
