package com.dranomex.lwp.mote.setting;

/**
 * Two play modes, NORMAL and WAITMODE, with no fields or behavior of their own.
 */
enum PlayMode {
	NORMAL, WAITMODE
}
