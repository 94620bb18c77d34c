/*
 * Lays out possibly multi-line text with a font and draws it as triangles from a mesh sized for
 * maxLength characters. setText splits the text into lines and measures them. It then stores the
 * block's width, height and their halves in inherited fields and asks the mesh to rebuild from
 * this label. Drawing binds the font texture and the mesh, and n0 issues vertexCount vertices,
 * which setGlyphCount keeps at six per glyph. Alignment changes go back through setText so layout
 * and mesh stay in step.
 */
package app.text;

import android.opengl.GLES20;

import K3.d_2;

import u3.e_2;

import w3.g_2;

import f3.b_2;

import java.util.ArrayList;

public class TextLabel extends a3.b_2 {
	/**
	 * Three vertex attributes at indices 0, 1 and 3: two floats for position, four unsigned bytes
	 * for color, and two floats for texture coordinates.
	 */
	public static final K3.c_2 vertexFormat = new d_2(3)
	.a(0, "a_position", 2, GLES20.GL_FLOAT, false)
	.a(1, "a_color", 4, GLES20.GL_UNSIGNED_BYTE, true)
	.a(3, "a_textureCoordinates", 2, GLES20.GL_FLOAT, false).b();
	
	protected final int maxLength;
	protected final f3.b_2 mesh;
	
	protected final int maxVertices;
	
	protected CharSequence text;
	protected int glyphCount;
	protected int vertexCount;
	
	protected final e_2 font;
	
	protected ArrayList lines = new ArrayList(1);
	protected O3.b_2 lineWidths = new O3.a_2(1);
	protected float wrapWidth;
		
	protected TextStyle style;
	protected float textWidth;

	public TextLabel(float x, float y, e_2 font, CharSequence text, J3.e_2 pool) {
		this(x, y, font, text, pool, J3.a_2.STATIC);
	}
	
	public TextLabel(float x, float y, e_2 font, CharSequence text, J3.e_2 pool, J3.a_2 usage) {
		this(x, y, font, text, new TextStyle(), pool, usage);
	}
	
	public TextLabel(float x, float y, e_2 font, CharSequence text, TextStyle style, J3.e_2 pool, J3.a_2 usage) {
		// The capacity is fixed to the initial text's length, so "Hi" allows 2 glyphs.
		this(x, y, font, text, text.length(), style, pool, usage);
	}
	
	public TextLabel(float x, float y, e_2 font, CharSequence text, int maxLength, J3.e_2 pool) {
		this(x, y, font, text, maxLength, pool, J3.a_2.STATIC);
	}
	
	public TextLabel(float x, float y, e_2 font, CharSequence text, int maxLength, J3.e_2 pool, J3.a_2 usage) {
		this(x, y, font, text, maxLength, new TextStyle(), pool, usage);
	}
	
	public TextLabel(float x, float y, e_2 font, CharSequence text, int maxLength, TextStyle style, J3.e_2 pool, J3.a_2 usage) {
		// The mesh buffer size grows with maxLength at 30 units per character; maxLength 10 gives
		// 300.
		this(x, y, font, text, maxLength, style, new f3.a_2(pool, maxLength * 30, usage, true, vertexFormat));
	}
	
	public TextLabel(float x, float y, e_2 font, CharSequence text, int maxLength, TextStyle style, b_2 mesh) {
		this(x, y, font, text, maxLength, style, mesh, w3.b_2.k());
	}
	
	public TextLabel(float x, float y, e_2 font, CharSequence text, int maxLength, TextStyle style, b_2 mesh, g_2 shader) {
		super(x, y, 0, 0, shader);
		this.font = font;
		this.style = style;
		this.maxLength = maxLength;
		this.maxVertices = maxLength * 6; // Each glyph requires at most 6 vertices.
		this.mesh = mesh;		
		// mesh and the other fields must be set before B0 and setText, which hand this label to
		// the mesh and compute the layout from font and style.
		B0();
		setText(text);
		U0(true);
		R0(font.getTexture());
	}
	
	protected void updateMesh() {
		mesh.L(this);
	}
	
	@Override
	protected void C0(I3.c_2 resources, N2.a_2 box) {
		mesh.j(resources, e1);
		super.C0(resources, box);
	}

	@Override
	protected void D0(I3.c_2 resources, N2.a_2 box) {
		super.D0(resources, box);
		font.getTexture().bind(resources);
		mesh.H(resources, e1);
	}
	
	@Override
	protected void B0() {
		mesh.E(this);
	};

	@Override
	protected void n0(I3.c_2 resources, N2.a_2 box) {
		// Each glyph's 6 vertices form two triangles.
		mesh.h(GLES20.GL_TRIANGLES, vertexCount);
	}
	
	@Override
	public b_2 i() {
		return mesh;
	}
	
	public int getMaxLength() {
		return this.maxLength;
	}
	
	public e_2 getFont() {
		return this.font;
	}
	
	public ui.dialog.Alignment getAlignment() {
		return this.style.alignment;
	}
	
	public void setAlignment(ui.dialog.Alignment alignment) {
		this.style.alignment = alignment;
		// The current text is laid out again so the mesh is rebuilt with the new alignment.
		this.refreshText();
	}
	
	public void refreshText() {
		setText(text);
	}
	
	public float getSpacing() {
		return style.lineSpacing;
	}
	
	public float getWrapWidth() {
		return this.wrapWidth;
	}
	
	public O3.b_2 getLineWidths() {
		return this.lineWidths;
	}
	
	public ArrayList getLines() {
		return this.lines;
	}
	
	public void setGlyphCount(int glyphCount) {
		// Throws when the count exceeds maxLength: with maxLength 10, 10 is accepted and 11
		// throws. A count of 4 gives vertexCount 24.
		if (glyphCount > maxLength) {
			throw new e3.a_2("Characters: maximum: '" + 
					maxLength + "' required: '" + glyphCount + "'.");
		}
		this.glyphCount = glyphCount;
		vertexCount = glyphCount * 6;
	}
	
	public void setText(CharSequence text) {
		synchronized (this) {
			this.text = text;
			final e_2 font = this.font;
			
			// The old lines and widths are cleared first; lines is then replaced by whatever list
			// the splitter returns.
			lines.clear();
			lineWidths.clear();

			if (style.wrapMode == WrapMode.NONE) {
				lines = (ArrayList) u3.d_2.f(this.text, lines);
			} else {
				lines = (ArrayList) u3.d_2.g(font, this.text, lines, style.wrapMode, style.wrapWidth);
			}
			
			final int lineCount = lines.size();
			float maxLineWidth = 0;
			for (int i = 0; i < lineCount; ++i) {
				// Each line's width is recorded in order, and the widest becomes textWidth.
				final float lineWidth = u3.d_2.b(font, (CharSequence) lines.get(i));
				maxLineWidth = Math.max(maxLineWidth, lineWidth);
				lineWidths.a(lineWidth);
			}

			textWidth = maxLineWidth;
			// Without wrapping the width is the widest line; with wrapping it is the configured
			// wrapWidth, even if every line is narrower.
			wrapWidth = (style.wrapMode == WrapMode.NONE) ? maxLineWidth : style.wrapWidth;
			f1 = wrapWidth;
			// Line heights plus spacing between lines only: 3 lines of height 20 with spacing 4
			// give 60 + 8 = 68.
			g1 = (lineCount * font.getLineHeight()) + ((lineCount - 1) * style.lineSpacing);
			// The four inherited values below are half the width and half the height, so a height
			// of 68 gives 34.
			I0 = f1 * 0.5f;
			J0 = g1 * 0.5f;
			M0 = I0;
			N0 = J0;
			// Runs last, inside the lock, so the mesh is rebuilt from the finished layout.
			updateMesh();
		}
	}
}
