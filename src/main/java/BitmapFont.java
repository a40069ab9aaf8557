import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

//##############################################################################
public final class BitmapFont
{

	static int spaceWidth;
	static int glyphHeight;
	static int letterSpacing;
	public static Image greenCaps;
	public static Image pinkCaps;

	// Glyph-widths 
	static final int[] glyphWidths =
	{
		6, 6, 6, 6, 6, 6, 6, 6, 5, 3, 5, 5, 7, 5, 6, 6, 6, 6, 6, 5, 6, 6, 7, 7, 7, 7, 5, 1, 5, 5, 5, 5, 5, 5, 5, 5, 1, 1, 2, 6, 3, 4, 2, 2, 1, 6, 1, 7, 4, 1, 5
	};
	// Glyph-offsets within the image (in pixels)
	static final int[] glyphOffsets =
	{
		0, 6, 12, 18, 24, 30, 36, 42, 48, 53, 56, 61, 66, 73, 78, 84, 90, 96, 102, 108, 113, 119, 125, 132, 139, 146, 0, 5, 6, 11, 16, 21, 26, 31, 36, 41, 46, 47, 48, 50, 56, 59, 63, 65, 67, 68, 74, 76, 83, 87, 88
	};

	//##########################################################################
	// Load the font images and set the font metrics

	static final void loadImages()
	{

		// These metrics must be set before drawText or measureWidth is called; until then all
		// three are 0.
		spaceWidth = 6;
		glyphHeight = 7;
		letterSpacing = 1;

		try
		{
			// If one image fails, the rest of the block is skipped; pinkCaps or greenCaps can then
			// stay null and drawing them throws.
			pinkCaps = Image.createImage("/text/pinkcaps.png");
			greenCaps = Image.createImage("/text/greencaps.png");
			Image.createImage("/text/black.png");
			Image.createImage("/text/gametext.png");
		}
		catch (Exception e)
		{
			System.out.println("Exception while loading font images...");
		}
	}

	//##########################################################################
	// Draw text directly, one clipped glyph at a time

	static final void drawText(Graphics g, String text, int x, int y, int anchor, int gly, Image pinkCaps)
	{
		try
		{

			// Anchor 20 centers the text horizontally
			if (anchor == 20)
			{
				// Centering relies on measureWidth, which counts each glyph at its drawn width.
				x -= measureWidth(text) / 2;
			}

		
			int tempSpaceWidth = spaceWidth;
			int tempGlyphHeight = glyphHeight;

			// Loop through all text characters and draw them individually

			// Upper-casing first means lower-case input uses the capital glyphs; the letter tables
			// have only 26 entries.
			text = text.toUpperCase();

			for (int i = 0; i < text.length(); i++)
			{
				// Letters A-Z use their own glyph width and offset

				char c = text.charAt(i);

				if (c >= 'A' && c <= 'Z')
				{
					// Set the glyph width and height
					int glyph = c - 'A';
					// Each glyph is clipped to its own width and the font height, so neighbouring
					// glyphs in the strip stay hidden. The clip is left set when the method
					// returns.
					g.setClip(x, y, glyphWidths[glyph], tempGlyphHeight);

					try
					{
						// Each glyph is clipped to its own cell, then the whole strip is drawn
						// shifted left by the glyph's offset so only that glyph shows through the
						// clip. Letters are drawn gly pixels up; other glyphs use a fixed 8.
						g.drawImage(pinkCaps, x - glyphOffsets[glyph], y - gly, anchor);
					}
					catch (Exception e2)
					{
						System.out.println("65-90 " + e2);
					}

					// Advance horizontally in this text
					x += (glyphWidths[glyph] + letterSpacing);

				}
				// Digits; every non-letter glyph also resets the vertical glyph offset
				else if (c > 47 && c < 58)
				{
					// Digits map to table entries 26-35 ('0' is 48, so 48 - 22 = 26); their
					// offsets restart at 0, so they sit on a second row of the strip, reached with
					// y - 8.
					int glyph = c - 22;
					g.setClip(x, y, glyphWidths[glyph], tempGlyphHeight);
					try
					{
						g.drawImage(pinkCaps, x - glyphOffsets[glyph], y - 8, anchor);
					}
					catch (Exception e)
					{
						System.out.println("12" + e);
					}
					x += glyphWidths[glyph] + letterSpacing;
					// After any non-letter glyph, gly drops to 0, so later letters in the same
					// string are drawn with no vertical offset.
					gly = 0;
				}
				else if (c == 46)
				{
					g.setClip(x, y, glyphWidths[36], tempGlyphHeight);
					g.drawImage(pinkCaps, x - glyphOffsets[36], y - 8, anchor);
					x += glyphWidths[36] + letterSpacing;
					gly = 0;
				}
				else if (c == 44)
				{
					g.setClip(x, y, glyphWidths[37], tempGlyphHeight);
					g.drawImage(pinkCaps, x - glyphOffsets[37], y - 8, anchor);
					x += glyphWidths[37] + letterSpacing;
					gly = 0;
				}
				else if (c == 59)
				{
					g.setClip(x, y, glyphWidths[38], tempGlyphHeight);
					g.drawImage(pinkCaps, x - glyphOffsets[38], y - 8, anchor);
					x += glyphWidths[38] + letterSpacing;
					gly = 0;
				}
				else if (c == 38)
				{
					g.setClip(x, y, glyphWidths[39], tempGlyphHeight);
					g.drawImage(pinkCaps, x - glyphOffsets[39], y - 8, anchor);
					x += glyphWidths[39] + letterSpacing;
					gly = 0;
				}
				else if (c == 45)
				{
					g.setClip(x, y, glyphWidths[40], tempGlyphHeight);
					g.drawImage(pinkCaps, x - glyphOffsets[40], y - 8, anchor);
					x += glyphWidths[40] + letterSpacing;
					gly = 0;
				}
				else if (c == 47)
				{
					g.setClip(x, y, glyphWidths[41], tempGlyphHeight);
					g.drawImage(pinkCaps, x - glyphOffsets[41], y - 8, anchor);
					x += glyphWidths[41] + letterSpacing;
					gly = 0;
				}
				else if (c == 40)
				{
					g.setClip(x, y, glyphWidths[42], tempGlyphHeight);
					g.drawImage(pinkCaps, x - glyphOffsets[42], y - 8, anchor);
					x += glyphWidths[42] + letterSpacing;
					gly = 0;
				}
				else if (c == 41)
				{
					g.setClip(x, y, glyphWidths[43], tempGlyphHeight);
					g.drawImage(pinkCaps, x - glyphOffsets[43], y - 8, anchor);
					x += glyphWidths[43] + letterSpacing;
					gly = 0;
				}
				else if (c == 33)
				{
					g.setClip(x, y, glyphWidths[44], tempGlyphHeight);
					g.drawImage(pinkCaps, x - glyphOffsets[44], y - 8, anchor);
					x += glyphWidths[44] + letterSpacing;
					gly = 0;
				}
				else if (c == 174)
				{
					g.setClip(x, y, glyphWidths[45], tempGlyphHeight);
					g.drawImage(pinkCaps, x - glyphOffsets[45], y - 8, anchor);
					x += glyphWidths[45] + letterSpacing;
					gly = 0;
				}
				else if (c == 39)
				{
					g.setClip(x, y, glyphWidths[46], tempGlyphHeight);
					g.drawImage(pinkCaps, x - glyphOffsets[46], y - 8, anchor);
					x += glyphWidths[46] + letterSpacing;
					gly = 0;
				}
				else if (c == 64)
				{
					g.setClip(x, y, glyphWidths[47], tempGlyphHeight);
					g.drawImage(pinkCaps, x - glyphOffsets[47], y - 8, anchor);
					x += glyphWidths[47] + letterSpacing;
					gly = 0;
				}
				else if (c == 63)
				{
					g.setClip(x, y, glyphWidths[48], tempGlyphHeight);
					g.drawImage(pinkCaps, x - glyphOffsets[48], y - 8, anchor);
					x += glyphWidths[48] + letterSpacing;
					gly = 0;
				}
				else if (c == 58)
				{
					g.setClip(x, y, glyphWidths[49], tempGlyphHeight);
					g.drawImage(pinkCaps, x - glyphOffsets[49], y - 8, anchor);
					x += glyphWidths[49] + letterSpacing;
					gly = 0;
				}
				else if (c == 36)
				{
					g.setClip(x, y, glyphWidths[50], tempGlyphHeight);
					g.drawImage(pinkCaps, x - glyphOffsets[50], y - 8, anchor);
					x += glyphWidths[50] + letterSpacing;
					gly = 0;
				}
				else
				{
					// Unknown character: leave a space
					// A character with no glyph advances by spaceWidth plus letterSpacing (6 + 1 =
					// 7 px) and draws nothing; a space takes this path.
					x += tempSpaceWidth + letterSpacing;
				}
			}
		}
		catch (Exception e1)
		{
			System.out.println("1" + e1);
		}
	}

	// Measure the length (in pixels) of a string of characters, given this font;
	// this allows easy text alignment for centered text.

	static final int measureWidth(String text)
	{
		int result = 0;
		char c;

		// Loop through all text characters and find the total length

		text = text.toUpperCase();

		for (int i = 0; i < text.length(); i++)
		{
			// See if the character is in the range A-Z

			if ((c = text.charAt(i)) >= 'A' && c <= 'Z')
			{
				// Add the glyph's width

				int glyph = text.charAt(i) - 'A';

				result += glyphWidths[glyph];
			}
			else {
				// Digits and punctuation in drawText's order take their glyph's width.
				int p = ".,;&-/()!\u00ae'@?:$".indexOf(c);
				result += c > 47 && c < 58 ? glyphWidths[c - 22] : p != -1 ? glyphWidths[36 + p] : spaceWidth;
			}
		}

		// Add the letter spacing between consecutive characters

		return result + (text.length() - 1) * letterSpacing;
	}
}
