package app.text;

/**
 * NONE makes TextLabel ignore wrapWidth and size to its widest line.
 */
public enum WrapMode {
	/**
	 * Text is not wrapped.
	 */
	NONE, 
	
	WORDS, 
	
	LETTERS, 
	
	CJK;
}
