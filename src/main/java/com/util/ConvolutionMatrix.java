/*
 * Holds a 3×3 kernel with a divisor and an offset and applies it to a bitmap by sliding the kernel
 * over every full 3×3 neighbourhood. For each neighbourhood it weights the red, green and blue
 * values, divides by Factor, adds Offset and clamps to 0–255. Each output pixel is written at the
 * centre of its window, and each result keeps the centre pixel's alpha.
 */
package com.util;

import android.graphics.Bitmap;
import android.graphics.Color;

public class ConvolutionMatrix {
  public static final int SIZE = 3;
  
  public double Matrix[][];
  public double Factor = 1;
  public double Offset = 1;
  
  /**
   * setAll and applyConfig always touch SIZE×SIZE cells, so size must be at least SIZE or they
   * throw.
   */
  public ConvolutionMatrix(int size) {
    Matrix = new double[size][size];
  }
  
  public void setAll(double value) {
    for (int x = 0; x < SIZE; ++x) {
      for (int y = 0; y < SIZE; ++y) {
        Matrix[x][y] = value;
      }
    }
  }
  
  public void applyConfig(double[][]config) {
    for(int x = 0; x < SIZE; ++x) {
      for(int y= 0; y < SIZE; ++y) {
        Matrix[x][y] = config[x][y];
      }
    }
  }
	
		public static Bitmap computeConvolution3x3(Bitmap src, ConvolutionMatrix matrix) {
	    int width = src.getWidth();
	    int height = src.getHeight();
	    // The one-pixel border is never written by the loop below, so it keeps whatever the new
	    // bitmap starts with.
	    Bitmap result = Bitmap.createBitmap(width, height, src.getConfig());
	    
	    int A, R, G, B;
	    int sumR, sumG, sumB;
	    int color[][] = new int[SIZE][SIZE];
	    
	    // convolution
	    for(int y = 0; y < height - 2; ++y) {
	      for(int x = 0; x < width - 2; ++x) {
	        // get pixel matrix
	        for(int i = 0; i < SIZE; ++i) {
	          for(int j = 0; j < SIZE; ++j) {
	            // The first index is the horizontal offset, so Matrix[i][j] weights column i and
	            // row j of the window.
	            color[i][j] = src.getPixel(x + i, y + j);
	          }
	        }
	        // get alpha of center pixel
	        A = Color.alpha(color[1][1]);
	        // init color sum
	        sumR = sumG = sumB = 0;
	        // get sum of RGB on matrix
	        for(int i = 0; i < SIZE; ++i) {
	          for(int j = 0; j < SIZE; ++j) {
	            // The compound assignment truncates each double product back to int before the sum
	            // is kept.
	            sumR += (Color.red(color[i][j]) * matrix.Matrix[i][j]);
	            sumG += (Color.green(color[i][j]) * matrix.Matrix[i][j]);
	            sumB += (Color.blue(color[i][j]) * matrix.Matrix[i][j]);
	          }
	        }
	        // get final Red
	        R = (int)(sumR / matrix.Factor + matrix.Offset);
	        if(R < 0) R = 0;
	        else if(R > 255) R = 255;
	        // get final Green
	        G = (int)(sumG / matrix.Factor + matrix.Offset);
	        if(G < 0) G = 0;
	        else if(G > 255) G = 255;
	        // get final Blue
	        B = (int)(sumB / matrix.Factor + matrix.Offset);
	        if(B < 0) B = 0;
	        else if(B > 255) B = 255;
	        // apply new pixel
	        result.setPixel(x + 1, y + 1, Color.argb(A, R, G, B));
	      }
	    }
	    // final image
	    return result;
	  }
}
