// Stand-in for the app's own servers: the pictures they answer (placeholder previews and effect
// templates drawn on the fly, the text layer of /main/create_superbanner), placeholder media bytes and the
// file of a finished video job, made from what the job posted.
package server;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.TexturePaint;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.text.AttributedString;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Draws each picture from a hash of its key instead of serving the servers' real artwork, so equal
 * arguments give equal bytes, kept in the cache for the life of the process.
 */
final class StandInMedia {

	static final int TEMPLATE_WIDTH = 360, TEMPLATE_HEIGHT = 480;
	private static final String[] FAMILIES = {Font.SANS_SERIF, Font.SERIF, Font.MONOSPACED, Font.DIALOG, Font.DIALOG_INPUT};
	private static final Map<String, byte[]> cache = new ConcurrentHashMap<>();

	private StandInMedia() {}

	static Color colour(String key) {
		return Color.getHSBColor((key.hashCode() & 0xffff) / 65535f, 0.7f, 0.95f);
	}

	/** a dark background of the opposite hue */
	static Color contrast(Color c) {
		float[] hsb = Color.RGBtoHSB(c.getRed(), c.getGreen(), c.getBlue(), null);
		return Color.getHSBColor((hsb[0] + 0.5f) % 1f, 0.3f, 0.3f);
	}

	static byte[] preview(String key, boolean locked) {
		return preview(key, locked, "jpg");
	}

	/** 120x120: one solid shape (circle or square) in the key's colour; locked previews on grey */
	static byte[] preview(String key, boolean locked, String format) {
		return cache.computeIfAbsent(key + "/" + locked + "/" + format, k -> {
			BufferedImage img = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
			Graphics2D g = graphics(img);
			Color c = colour(key);
			g.setColor(locked ? Color.GRAY : contrast(c));
			g.fillRect(0, 0, 120, 120);
			g.setColor(c);
			if ((key.hashCode() & 1) == 0) g.fillOval(20, 20, 80, 80);
			else g.fillRect(24, 24, 72, 72);
			g.dispose();
			return encode(img, format);
		});
	}

	/**
	 * Effect template, 360x480: the background JPEG (plain colour with one sun disc) or the overlay PNG,
	 * a costume shape on transparency with a transparent elliptic hole at the face coords (ix0..ix1, iy0..iy1).
	 */
	static byte[] template(Map<String, Object> effect, boolean overlay) {
		String id = String.valueOf(effect.get("effid"));
		return cache.computeIfAbsent("template/" + id + "/" + overlay, k -> {
			Map<?, ?> c = (Map<?, ?>) effect.get("coords");
			int x0 = number(c.get("ix0")), x1 = number(c.get("ix1")), y0 = number(c.get("iy0")), y1 = number(c.get("iy1"));
			Color colour = colour("effect" + id);
			BufferedImage img = new BufferedImage(TEMPLATE_WIDTH, TEMPLATE_HEIGHT,
					overlay ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
			Graphics2D g = graphics(img);
			if (overlay) {
				Area costume = new Area(new RoundRectangle2D.Double(x0 - 40, y0 - 40, x1 - x0 + 80,
						TEMPLATE_HEIGHT - y0 + 80, 80, 80));
				costume.subtract(new Area(new Ellipse2D.Double(x0, y0, x1 - x0, y1 - y0)));
				g.setColor(colour);
				g.fill(costume);
			} else {
				g.setColor(contrast(colour));
				g.fillRect(0, 0, TEMPLATE_WIDTH, TEMPLATE_HEIGHT);
				g.setColor(colour.brighter());
				g.fillOval(20, 20, 90, 90);
			}
			g.dispose();
			return encode(img, overlay ? "png" : "jpg");
		});
	}

	/**
	 * Placeholder bytes, not playable media: an mp4/3gp file type box, or an ID3 header with one
	 * silent MPEG audio frame (with an Info header: 30 s) for mp3.
	 */
	static byte[] placeholder(String extension) {
		if (extension.equals("mp3")) {
			byte[] mp3 = new byte[10 + 417];
			System.arraycopy(new byte[]{'I', 'D', '3', 3, 0, 0, 0, 0, 0, 0, (byte) 0xFF, (byte) 0xFB, (byte) 0x90, 0x64}, 0, mp3, 0, 14);
			// its Info header counts 1149 frames: a clip of 30 s
			System.arraycopy(new byte[]{'I', 'n', 'f', 'o', 0, 0, 0, 1, 0, 0, 0x04, 0x7D}, 0, mp3, 46, 12);
			return mp3;
		}
		String brand = extension.equals("3gp") ? "3gp4" : "isom";
		byte[] box = new byte[24];
		box[3] = 24;
		System.arraycopy(("ftyp" + brand).getBytes(), 0, box, 4, 8);
		box[14] = 2;
		System.arraycopy((brand + (extension.equals("3gp") ? "isom" : "mp41")).getBytes(), 0, box, 16, 8);
		return box;
	}

	/** an audio preview: the mp3 placeholder whose ID3 tag holds one frame, the audio's title (TIT2) */
	static byte[] audio(String title) {
		byte[] text = title.getBytes(StandardCharsets.ISO_8859_1), silent = placeholder("mp3");
		int frame = 10 + 1 + text.length;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.writeBytes(new byte[] {'I', 'D', '3', 3, 0, 0, (byte) (frame >> 21 & 0x7F), (byte) (frame >> 14 & 0x7F),
				(byte) (frame >> 7 & 0x7F), (byte) (frame & 0x7F), 'T', 'I', 'T', '2'});
		int32(out, text.length + 1);
		out.writeBytes(new byte[] {0, 0, 0});
		out.writeBytes(text);
		out.write(silent, 10, silent.length - 10);
		return out.toByteArray();
	}

	/**
	 * The result of a video job, not playable media: the file type box of its format, a free box with
	 * the job's fields (one name=value a line) and an mdat box with its picture.
	 */
	static byte[] video(String extension, Map<String, String> fields, byte[] picture) {
		StringBuilder text = new StringBuilder();
		fields.forEach((k, v) -> text.append(k).append('=').append(v).append('\n'));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.writeBytes(placeholder(extension));
		box(out, "free", text.toString().getBytes(StandardCharsets.UTF_8));
		box(out, "mdat", picture);
		return out.toByteArray();
	}

	private static void box(ByteArrayOutputStream out, String type, byte[] content) {
		int32(out, 8 + content.length);
		out.writeBytes(type.getBytes(StandardCharsets.US_ASCII));
		out.writeBytes(content);
	}

	private static void int32(ByteArrayOutputStream out, int value) {
		out.writeBytes(new byte[] {(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value});
	}

	/** the uploaded picture as a JPEG, or null when it is not a picture */
	static byte[] toJpeg(byte[] upload) {
		try {
			BufferedImage in = ImageIO.read(new ByteArrayInputStream(upload));
			if (in == null) return null;
			BufferedImage rgb = new BufferedImage(in.getWidth(), in.getHeight(), BufferedImage.TYPE_INT_RGB);
			Graphics2D g = rgb.createGraphics();
			g.drawImage(in, 0, 0, Color.WHITE, null);
			g.dispose();
			return encode(rgb, "jpg");
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Renders the text fields posted to /main/create_superbanner into a PNG: text[text] (Pango markup,
	 * see markupLines), text[font], text[alignment], text[color] (+ text[color2] gradient or text[texture]),
	 * text[transparency] (percent), text[shadow] blur|solid with text[shadow_size] and text[shadow_color],
	 * text[strokewidth]/text[strokecolor], text[glossy], text[bubble_id]; no_bg=true leaves the background
	 * transparent.
	 */
	static byte[] renderText(Map<String, String> f) {
		// A font id only picks one of five Java logical families at 48 points; no actual font for
		// that id is loaded.
		Font font = new Font(FAMILIES[fontIndex(f.getOrDefault("text[font]", ""))], Font.PLAIN, 48);
		List<AttributedString> lines = markupLines(f.getOrDefault("text[text]", ""), font);
		String bubble = f.getOrDefault("text[bubble_id]", "");
		boolean hasBubble = !bubble.isEmpty() && !bubble.equals("none");
		String shadow = f.get("text[shadow]");
		int shadowOffset = shadow == null ? 0 : "small".equals(f.get("text[shadow_size]")) ? 2
				: "large".equals(f.get("text[shadow_size]")) ? 7 : 4;
		int strokeWidth = Math.max(0, parseInt(f.get("text[strokewidth]"), 0));

		Graphics2D scratch = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();
		FontMetrics metrics = scratch.getFontMetrics(font);
		List<TextLayout> layouts = new ArrayList<>();
		int textWidth = 1;
		for (AttributedString line : lines) {
			TextLayout layout = line.getIterator().getEndIndex() == 0 ? null : new TextLayout(line.getIterator(), scratch.getFontRenderContext());
			layouts.add(layout);
			if (layout != null) textWidth = Math.max(textWidth, (int) Math.ceil(layout.getAdvance()));
		}
		scratch.dispose();
		int pad = 12 + strokeWidth + shadowOffset + (hasBubble ? 30 : 0);
		int width = textWidth + 2 * pad, height = lines.size() * metrics.getHeight() + 2 * pad;

		BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = graphics(img);
		if (!"true".equals(f.get("no_bg"))) {
			g.setColor(Color.WHITE);
			g.fillRect(0, 0, width, height);
		}
		if (hasBubble) {
			Shape body = (bubble.hashCode() & 1) == 0
					? new RoundRectangle2D.Double(4, 4, width - 8, height - 24, 40, 40)
					: new Ellipse2D.Double(4, 4, width - 8, height - 24);
			Area shape = new Area(body);
			shape.add(new Area(new java.awt.Polygon(new int[]{width / 4, width / 4 + 30, width / 5},
					new int[]{height - 30, height - 30, height - 2}, 3)));
			g.setColor(Color.WHITE);
			g.fill(shape);
			g.setColor(Color.BLACK);
			g.setStroke(new BasicStroke(3));
			g.draw(shape);
		}

		Area text = new Area();
		String alignment = f.getOrDefault("text[alignment]", "center");
		for (int i = 0; i < layouts.size(); i++) {
			if (layouts.get(i) == null) continue;
			int lineWidth = (int) Math.ceil(layouts.get(i).getAdvance());
			int x = alignment.equals("left") ? pad : alignment.equals("right") ? width - pad - lineWidth : (width - lineWidth) / 2;
			int y = pad + i * metrics.getHeight() + metrics.getAscent();
			text.add(new Area(layouts.get(i).getOutline(AffineTransform.getTranslateInstance(x, y))));
		}

		float opacity = 1f - Math.min(100, Math.max(0, parseInt(f.get("text[transparency]"), 0))) / 100f;
		g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, opacity));
		if (shadow != null) {
			Color shadowColour = parseColour(f.get("text[shadow_color]"), Color.BLACK);
			if (shadow.equals("solid")) {
				g.setColor(shadowColour);
				g.fill(AffineTransform.getTranslateInstance(shadowOffset, shadowOffset).createTransformedShape(text));
			} else {
				g.setColor(new Color(shadowColour.getRed(), shadowColour.getGreen(), shadowColour.getBlue(), 40));
				for (int dx = -1; dx <= 1; dx++)
					for (int dy = -1; dy <= 1; dy++)
						g.fill(AffineTransform.getTranslateInstance(shadowOffset + dx * 2, shadowOffset + dy * 2)
								.createTransformedShape(text));
			}
		}
		g.setPaint(textPaint(f, pad, height - pad));
		g.fill(text);
		if (strokeWidth > 0) {
			g.setColor(parseColour(f.get("text[strokecolor]"), Color.BLACK));
			g.setStroke(new BasicStroke(strokeWidth, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
			g.draw(text);
		}
		if ("yes".equals(f.get("text[glossy]"))) {
			g.setClip(text);
			for (int i = 0; i < lines.size(); i++) {
				int top = pad + i * metrics.getHeight();
				g.setPaint(new GradientPaint(0, top, new Color(255, 255, 255, 170), 0, top + metrics.getAscent() / 2f,
						new Color(255, 255, 255, 0)));
				g.fillRect(0, top, width, metrics.getAscent() / 2);
			}
		}
		g.dispose();
		return encode(img, "png");
	}

	/**
	 * The lines (br or newline) of the markup with their styles: b bold, i italic, u underline, span
	 * underline="double" two lines, span underline="error" a dotted line, s strikethrough; &amp;lt;
	 * &amp;gt; &amp;amp; are read as their characters.
	 */
	static List<AttributedString> markupLines(String markup, Font font) {
		List<AttributedString> lines = new ArrayList<>();
		// Reads only the b, i, u, s and span underline tags and the lt, gt and amp entities; other
		// Pango tags, span attributes such as foreground, and entities such as &quot; fall through
		// as literal text, while Pango itself understands them (big, tt, sub, span foreground and
		// more).
		Matcher m = Pattern.compile("<(/?)(b|i|u|s|span)(?:\\s+underline=\"(\\w+)\")?\\s*>|<br\\s*/?>|\n|&(lt|gt|amp);|[^<&\n]+|[<&]",
				Pattern.CASE_INSENSITIVE).matcher(markup);
		int[] open = new int[6];
		ArrayDeque<Integer> spans = new ArrayDeque<>();
		StringBuilder text = new StringBuilder();
		List<int[]> runs = new ArrayList<>();
		while (true) {
			boolean found = m.find();
			String token = found ? m.group() : "\n";
			if (token.equals("\n") || token.toLowerCase(Locale.ROOT).startsWith("<br")) {
				AttributedString line = new AttributedString(text.toString());
				if (text.length() > 0) {
					line.addAttribute(TextAttribute.FAMILY, font.getName());
					line.addAttribute(TextAttribute.SIZE, (float) font.getSize());
				}
				for (int[] r : runs) {
					if (r[2] > 0) line.addAttribute(TextAttribute.WEIGHT, TextAttribute.WEIGHT_BOLD, r[0], r[1]);
					if (r[3] > 0) line.addAttribute(TextAttribute.POSTURE, TextAttribute.POSTURE_OBLIQUE, r[0], r[1]);
					if (r[4] > 0 || r[5] > 0) line.addAttribute(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON, r[0], r[1]);
					if (r[5] > 0) line.addAttribute(TextAttribute.INPUT_METHOD_UNDERLINE, TextAttribute.UNDERLINE_LOW_TWO_PIXEL, r[0], r[1]);
					if (r[6] > 0) line.addAttribute(TextAttribute.INPUT_METHOD_UNDERLINE, TextAttribute.UNDERLINE_LOW_DOTTED, r[0], r[1]);
					if (r[7] > 0) line.addAttribute(TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON, r[0], r[1]);
				}
				lines.add(line);
				if (!found) return lines;
				text.setLength(0);
				runs.clear();
			} else if (m.group(2) != null) {
				String tag = m.group(2).toLowerCase(Locale.ROOT);
				int kind = tag.equals("span") ? (m.group(1).isEmpty() ? spanKind(m.group(3)) : spans.isEmpty() ? -1 : spans.pop())
						: "biu".indexOf(tag) >= 0 ? "biu".indexOf(tag) : 5;
				if (tag.equals("span") && m.group(1).isEmpty()) spans.push(kind);
				if (kind >= 0) open[kind] = Math.max(0, open[kind] + (m.group(1).isEmpty() ? 1 : -1));
			} else {
				String s = m.group(4) == null ? token : m.group(4).equalsIgnoreCase("lt") ? "<" : m.group(4).equalsIgnoreCase("gt") ? ">" : "&";
				runs.add(new int[]{text.length(), text.length() + s.length(), open[0], open[1], open[2], open[3], open[4], open[5]});
				text.append(s);
			}
		}
	}

	/** the style a span's underline value gives: 2 single, 3 double, 4 error; -1 for none */
	private static int spanKind(String underline) {
		String u = underline == null ? "" : underline.toLowerCase(Locale.ROOT);
		return u.equals("double") ? 3 : u.equals("error") ? 4 : u.equals("single") || u.equals("low") ? 2 : -1;
	}

	private static Paint textPaint(Map<String, String> f, int top, int bottom) {
		Color colour = parseColour(f.get("text[color]"), Color.BLACK);
		String texture = f.get("text[texture]");
		if (texture != null && !texture.isEmpty()) {
			BufferedImage tile = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
			Graphics2D t = tile.createGraphics();
			Color base = colour("texture" + texture);
			t.setColor(base);
			t.fillRect(0, 0, 8, 8);
			t.setColor(base.darker());
			t.fillRect(0, 0, 4, 4);
			t.fillRect(4, 4, 4, 4);
			t.dispose();
			return new TexturePaint(tile, new Rectangle(0, 0, 8, 8));
		}
		if (f.containsKey("text[color2]"))
			return new GradientPaint(0, top, colour, 0, bottom, parseColour(f.get("text[color2]"), colour));
		return colour;
	}

	/** the font's place in the font list picks a family; unknown ids by their hash */
	private static int fontIndex(String id) {
		List<Map<String, Object>> fonts = StandInServer.data.get("fonts");
		for (int i = 0; i < fonts.size(); i++)
			if (id.equals(String.valueOf(fonts.get(i).get("effid")))) return i % FAMILIES.length;
		return (id.hashCode() & 0x7fffffff) % FAMILIES.length;
	}

	/** RRGGBB, or AARRGGBB with alpha */
	static Color parseColour(String hex, Color fallback) {
		try {
			if (hex != null && hex.length() == 6) return new Color(Integer.parseInt(hex, 16));
			if (hex != null && hex.length() == 8) return new Color((int) Long.parseLong(hex, 16), true);
		} catch (NumberFormatException e) {
			// falls back
		}
		return fallback;
	}

	private static int parseInt(String s, int fallback) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return fallback;
		}
	}

	private static int number(Object o) {
		return o instanceof Number ? ((Number) o).intValue() : parseInt(String.valueOf(o), 0);
	}

	private static Graphics2D graphics(BufferedImage img) {
		Graphics2D g = img.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		return g;
	}

	private static byte[] encode(BufferedImage img, String format) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(img, format.equals("png") ? "png" : "jpg", out);
			return out.toByteArray();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
