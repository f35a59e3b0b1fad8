/*
 * Stand-in for the crash-report SDK, whose obfuscated names no registry serves. Only the members
 * the project calls; the crash service's server is not rebuilt.
 */
package net.a.a;

/** The crash listener: what goes with a report. */
public class h {
	/** The description saved with a report; none by default. */
	public String a() {
		return null;
	}

	public boolean b() {
		return false;
	}

	public boolean c() {
		return false;
	}
}
