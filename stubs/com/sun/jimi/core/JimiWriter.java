package com.sun.jimi.core;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.image.ImageProducer;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

/**
 * Stand-in for the Jimi image writer (see Jimi). It takes the image from an ImageProducer and
 * writes it with javax.imageio in the format named by the extension of the file name it was made
 * for.
 */
public class JimiWriter {
	private final String format;
	private ImageProducer source;

	JimiWriter(String fileName) throws IOException {
		int dot = fileName.lastIndexOf('.');
		format = (dot < 0) ? "" : fileName.substring(dot + 1).toLowerCase();
		if (!ImageIO.getImageWritersByFormatName(format).hasNext()) {
			throw new IOException("No image writer for the file " + fileName);
		}
	}

	public void setSource(ImageProducer producer) {
		source = producer;
	}

	/**
	 * Writes the source image to the file.
	 */
	public void putImage(String fileName) throws IOException {
		// ImageIcon waits until the producer has delivered the whole image.
		Image image = new ImageIcon(Toolkit.getDefaultToolkit().createImage(source)).getImage();
		int width = image.getWidth(null);
		int height = image.getHeight(null);
		if (width <= 0 || height <= 0) {
			throw new IOException("The image to write to " + fileName + " is empty");
		}
		// RGB without alpha, which every format's writer (jpg, bmp) accepts.
		BufferedImage rgb = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics g = rgb.createGraphics();
		g.drawImage(image, 0, 0, null);
		g.dispose();
		if (!ImageIO.write(rgb, format, new File(fileName))) {
			throw new IOException("No image writer for the file " + fileName);
		}
	}
}
