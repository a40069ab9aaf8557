import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

//##############################################################################

public final class MenuFont
{

	public static String charset;

	// Glyph-offsets within the image (in pixels)
	private static int[] glyphOffsets;
	// Glyph-widths 
	private static int[] glyphWidths;

	public static int lineHeight;
	public static int letterSpacing;

	public static Image fontImage;

	static
	{
		// tempOffsets and tempWidths are never copied into the live tables; only glyphOffsets1 and
		// glyphWidths1 are used.
		int[] tempOffsets =
		{
			216, 222, 228, 230, 236, 239, 242, 248, 254, 260, 266, 272, 274, 277, 280, 286, 289, 291, 299
		};

		int[] tempWidths =
		{
			5, 5, 1, 5, 2, 2, 5, 5, 5, 5, 5, 1, 2, 2, 5, 2, 1, 7, 7
		};

		// Charset order defines the glyph index: letters 0-25, digits 26-35, then , ! ' . ? at
		// 36-40. The offset and width tables must follow the same order.
		charset = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789,!'.?";

		int[] glyphOffsets1 =
		{
			0, 10, 20, 29, 39, 49, 58, 68, 78, 83, 92, 101, 110, 123, 133, 143, 153, 163, 173, 183, 192, 202, 212, 225, 236, 246, 257, 269, 273, 284, 296, 307, 317, 329, 339, 350, 362, 368, 373, 379, 384
		};

		int[] glyphWidths1 =
		{
			10, 10, 9, 10, 10, 9, 10, 10, 5, 9, 9, 9, 13, 10, 10, 10, 10, 10, 10, 9, 10, 10, 13, 11, 10, 10, 12, 5, 12, 12, 12, 11, 12, 10, 12, 12, 6, 5, 6, 5, 9
		};

		glyphOffsets = glyphOffsets1;
		glyphWidths = glyphWidths1;
	}

	public MenuFont()
	{
		// Metrics and the image are static but set in the constructor, so an instance must be
		// created before drawing; lineHeight is 0 until then.
		lineHeight = 9;
		letterSpacing = 0;

		try
		{
			fontImage = Image.createImage("/MenuFont.png");
			Image.createImage("/MenuFont1.png");
			Image.createImage("/descrFont.png");
		}
		catch (Exception e)
		{
		}
	}

	public static final int measureWidth(String text)
	{
		int result = 0;
		char c;

		// Loop through all text characters and find the total length

		text = text.toUpperCase();

		for (int i = 0; i < text.length(); i++)
		{
			// See if the character is in the range 0-9 or A-Z 
			if ((c = text.charAt(i)) < ':' && c > '/')
			{

				// Add the glyph's width; digits follow the 26 letters in the charset

				int glyph = text.charAt(i) - '0' + 26;

				result += glyphWidths[glyph];
			}
			else //getting all other letters 
			{

				if ((c = text.charAt(i)) >= 'A' && c <= 'Z')
				{
					int glyph = text.charAt(i) - 'A';

					result += glyphWidths[glyph];
				}
				else
				{
					// Charset punctuation counts its glyph width and other characters the 5 px gap,
					// as drawText draws them.
					int glyph = charset.indexOf(c);
					result += glyph != -1 ? glyphWidths[glyph] : 5;
				}
			}
		}

		return result;
	}

	public final void drawText(Graphics g, String text, int x, int y, int anchor, boolean flag, Image image)
	{
		// Anchor 20 centers the text, anchor 21 right-aligns it

		if (anchor == 20)
		{
			x -= measureWidth(text) / 2;
		}
		if (anchor == 21)
		{
			x -= measureWidth(text);
		}

		int clippedHeight = lineHeight;
		int offsetX = 0;
		char c;
		// Loop through all text characters and draw them individually

		text = text.toUpperCase();

		for (int i = 0; i < text.length(); i++)
		{
			c = text.charAt(i);

			int glyph;

			// check if the character exists in the set
			if ((glyph = charset.indexOf(c)) != -1)
			{
				g.setClip(x, y, glyphWidths[glyph], clippedHeight);
				// Anchor 20 (TOP | LEFT) is always used for the image itself; the caller's anchor
				// only adjusts x before the loop.
				g.drawImage(image, x - glyphOffsets[glyph], y - offsetX, Graphics.TOP | Graphics.LEFT);

				x = x + glyphWidths[glyph] + letterSpacing;

			}
			else
			{
				// Unknown character: skip a fixed gap
				x += 5 + letterSpacing;
			}
		}
		// The clip is reset to a fixed 176 x 208 area, assumed to be the whole screen; any clip
		// the caller set before is lost.
		g.setClip(0, 0, 176, 208);
	}
}
