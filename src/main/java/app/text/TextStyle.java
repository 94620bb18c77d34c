/*
 * Mutable layout settings that TextLabel reads directly within the package; the no-argument form
 * means no wrapping, zero wrap width, left alignment and zero line spacing.
 */
package app.text;

public class TextStyle {
	WrapMode wrapMode;
	float wrapWidth;
	ui.dialog.Alignment alignment;
	float lineSpacing;
	
	public TextStyle() {
		this(WrapMode.NONE, 0, ui.dialog.Alignment.LEFT, 0);
	}
	
	public TextStyle(WrapMode wrapMode, float wrapWidth, ui.dialog.Alignment alignment, float lineSpacing) {
		this.wrapMode = wrapMode;
		this.wrapWidth = wrapWidth;
		this.alignment = alignment;
		this.lineSpacing = lineSpacing;
	}

}
