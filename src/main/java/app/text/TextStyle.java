package app.text;

public class TextStyle {
	WrapMode wrapMode;
	float wrapWidth;
	N3.c_2 alignment;
	float lineSpacing;
	
	/**
	 * Defaults are no wrapping, zero wrap width, left alignment and no extra line spacing.
	 */
	public TextStyle() {
		this(WrapMode.NONE, 0, N3.c_2.LEFT, 0);
	}
	
	public TextStyle(WrapMode wrapMode, float wrapWidth, N3.c_2 alignment, float lineSpacing) {
		this.wrapMode = wrapMode;
		this.wrapWidth = wrapWidth;
		this.alignment = alignment;
		this.lineSpacing = lineSpacing;
	}

}
