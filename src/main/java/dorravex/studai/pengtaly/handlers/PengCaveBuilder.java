package dorravex.studai.pengtaly.handlers;

/**
 * Holds the type of CaveRenderer's water-line list.
 */
public final class PengCaveBuilder {

	/**
	 * Empty marker type with no fields or behaviour of its own.
	 */
	public static class Waterline {
	}
}
