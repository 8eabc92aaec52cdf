/*
 * A raw HashMap subclass that adds nothing, so it behaves exactly like HashMap.
 */
package com.dranomex.lwp.mote.render;

import java.util.HashMap;

final class DefaultIdMap extends HashMap {
}
