package com.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.Random;

/**
 * The filters of the filter gallery. Each returns a new bitmap of the source's size and leaves the
 * source as it was; alpha is kept.
 */
public class ImageFilters {

	/**
	 * Shared by the flea and snow filters, so each call scatters a different pattern.
	 */
	private final Random random = new Random();

	private interface PixelRule {
		int apply(int A, int R, int G, int B);
	}

	private static int clamp(double c) {
		// Rounds to the nearest integer and pins the result to 0..255.
		return c > 255 ? 255 : c < 0 ? 0 : (int) Math.round(c);
	}

	private static int grey(int R, int G, int B) {
		// The weights sum to 1, so the result stays in 0..255 without a clamp. It truncates rather
		// than rounds.
		return (int) (0.299 * R + 0.587 * G + 0.114 * B);
	}

	private static Bitmap eachPixel(Bitmap src, PixelRule rule) {
		int width = src.getWidth();
		int height = src.getHeight();
		int[] pixels = new int[width * height];
		// Reads the whole bitmap with a row stride of width, so the pixel at (x, y) is at y *
		// width + x.
		src.getPixels(pixels, 0, width, 0, 0, width, height);
		for (int i = 0; i < pixels.length; i++) {
			int c = pixels[i];
			pixels[i] = rule.apply(Color.alpha(c), Color.red(c), Color.green(c), Color.blue(c));
		}
		// The filtered array goes into a new ARGB_8888 bitmap, so the source is never written.
		return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
	}

	private static Bitmap convolution(Bitmap src, double[][] config, double offset) {
		ConvolutionMatrix matrix = new ConvolutionMatrix(ConvolutionMatrix.SIZE);
		matrix.applyConfig(config);
		// Emboss and engrave weights sum to 0, and mean-removal weights sum to 1.
		matrix.Factor = 1;
		matrix.Offset = offset;
		return ConvolutionMatrix.computeConvolution3x3(src, matrix);
	}

	/** Greys the picture, then adds depth times each channel's weight to that channel. */
	public Bitmap applySepiaToningEffect(Bitmap src, final int depth, final double red,
			final double green, final double blue) {
		return eachPixel(src, new PixelRule() {
			public int apply(int A, int R, int G, int B) {
				// Example: grey 100, depth 20 and red weight 1 give red 120.
				int g = grey(R, G, B);
				return Color.argb(A, clamp(g + depth * red), clamp(g + depth * green),
						clamp(g + depth * blue));
			}
		});
	}

	/** Keeps only the channels that the shading colour holds, e.g. Color.CYAN drops red. */
	public Bitmap applyShadingFilter(Bitmap src, final int shadingColor) {
		return eachPixel(src, new PixelRule() {
			public int apply(int A, int R, int G, int B) {
				// The alpha byte is forced into the mask so the source alpha survives; only colour
				// channels can be cleared.
				return Color.argb(A, R, G, B) & (shadingColor | 0xFF000000);
			}
		});
	}

	/** Turns the hue by degree degrees, keeping the luma (YIQ colour space). */
	public Bitmap applyTintEffect(Bitmap src, int degree) {
		final double cos = Math.cos(Math.toRadians(degree));
		final double sin = Math.sin(Math.toRadians(degree));
		return eachPixel(src, new PixelRule() {
			public int apply(int A, int R, int G, int B) {
				double y = 0.299 * R + 0.587 * G + 0.114 * B;
				// With degree 0, cos is 1 and sin is 0, so colours come back unchanged except for
				// coefficient rounding.
				double i = 0.596 * R - 0.274 * G - 0.322 * B;
				double q = 0.211 * R - 0.523 * G + 0.312 * B;
				double i2 = i * cos - q * sin;
				double q2 = i * sin + q * cos;
				return Color.argb(A, clamp(y + 0.956 * i2 + 0.621 * q2),
						clamp(y - 0.272 * i2 - 0.647 * q2), clamp(y - 1.106 * i2 + 1.703 * q2));
			}
		});
	}

	/** Raises one channel by percent: type 1 red, 2 green, 3 blue. */
	public Bitmap applyBoostEffect(Bitmap src, final int type, int percent) {
		// Percent 50 gives factor 1.5, so red 200 becomes 300 and clamps to 255. A type other than
		// 1 to 3 leaves the picture as it was.
		final double factor = 1 + percent / 100.0;
		return eachPixel(src, new PixelRule() {
			public int apply(int A, int R, int G, int B) {
				return Color.argb(A, type == 1 ? clamp(R * factor) : R,
						type == 2 ? clamp(G * factor) : G, type == 3 ? clamp(B * factor) : B);
			}
		});
	}

	public Bitmap applyBrightnessEffect(Bitmap src, final int value) {
		return eachPixel(src, new PixelRule() {
			public int apply(int A, int R, int G, int B) {
				// A negative value darkens.
				return Color.argb(A, clamp(R + value), clamp(G + value), clamp(B + value));
			}
		});
	}

	/** Scales each channel by its value out of 255, e.g. 255, 0, 0 keeps red alone. */
	public Bitmap applyColorFilterEffect(Bitmap src, final int red, final int green, final int blue) {
		return eachPixel(src, new PixelRule() {
			public int apply(int A, int R, int G, int B) {
				// There is no clamp here, so each of red, green and blue must be within 0..255.
				// Integer division truncates: 200 * 128 / 255 = 100.
				return Color.argb(A, R * red / 255, G * green / 255, B * blue / 255);
			}
		});
	}

	public Bitmap applyGreyscaleEffect(Bitmap src) {
		return eachPixel(src, new PixelRule() {
			public int apply(int A, int R, int G, int B) {
				int g = grey(R, G, B);
				return Color.argb(A, g, g, g);
			}
		});
	}

	/** Spreads each channel away from mid grey; value is in percent. */
	public Bitmap applyContrastEffect(Bitmap src, int value) {
		// Value 0 gives contrast 1 (no change); 100 gives 4; -100 gives 0, which turns every
		// channel into 127.5, rounded to 128.
		final double contrast = Math.pow((100 + value) / 100.0, 2);
		return eachPixel(src, new PixelRule() {
			public int apply(int A, int R, int G, int B) {
				return Color.argb(A, clamp((R - 127.5) * contrast + 127.5),
						clamp((G - 127.5) * contrast + 127.5), clamp((B - 127.5) * contrast + 127.5));
			}
		});
	}

	/** Sprinkles dots of random colours over the picture. */
	public Bitmap applyFleaEffect(Bitmap src) {
		return eachPixel(src, new PixelRule() {
			public int apply(int A, int R, int G, int B) {
				// About 1 pixel in 20 gets a random RGB; A << 24 keeps its alpha.
				return random.nextInt(20) == 0 ? (A << 24) | random.nextInt(0x1000000)
						: Color.argb(A, R, G, B);
			}
		});
	}

	/** Sprinkles white flakes over the picture. */
	public Bitmap applySnowEffect(Bitmap src) {
		return eachPixel(src, new PixelRule() {
			public int apply(int A, int R, int G, int B) {
				return random.nextInt(20) == 0 ? Color.argb(A, 255, 255, 255) : Color.argb(A, R, G, B);
			}
		});
	}

	/** Keeps the upper half and mirrors it into the lower half, as on water. */
	public Bitmap applyReflection(Bitmap src) {
		int width = src.getWidth();
		int height = src.getHeight();
		int[] pixels = new int[width * height];
		src.getPixels(pixels, 0, width, 0, 0, width, height);
		// Starting at (height + 1) / 2 keeps the middle row of an odd height. With height 5, rows
		// 3 and 4 are copied from rows 1 and 0.
		for (int y = (height + 1) / 2; y < height; y++) {
			System.arraycopy(pixels, (height - 1 - y) * width, pixels, y * width, width);
		}
		return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
	}

	public Bitmap applyEmbossEffect(Bitmap src) {
		return convolution(src, new double[][] { { -1, 0, -1 }, { 0, 4, 0 }, { -1, 0, -1 } }, 127);
	}

	public Bitmap applyEngraveEffect(Bitmap src) {
		return convolution(src, new double[][] { { -2, 0, 0 }, { 0, 2, 0 }, { 0, 0, 0 } }, 95);
	}

	/** Turns every pixel black or white, whichever its grey is nearer. */
	public Bitmap applyBlackFilter(Bitmap src) {
		return eachPixel(src, new PixelRule() {
			public int apply(int A, int R, int G, int B) {
				int v = grey(R, G, B) < 128 ? 0 : 255;
				return Color.argb(A, v, v, v);
			}
		});
	}

	public Bitmap applyInvertEffect(Bitmap src) {
		return eachPixel(src, new PixelRule() {
			public int apply(int A, int R, int G, int B) {
				return Color.argb(A, 255 - R, 255 - G, 255 - B);
			}
		});
	}

	/** Sharpens: each pixel less its eight neighbours' mean. */
	public Bitmap applyMeanRemovalEffect(Bitmap src) {
		return convolution(src, new double[][] { { -1, -1, -1 }, { -1, 9, -1 }, { -1, -1, -1 } }, 0);
	}
}
