/*
 * Carries an image as Base64 text with its MIME content type, and isValid checks that the bytes
 * decode to a picture of a supported type. A TIFF is rewritten in place: isValid decodes it,
 * re-encodes it as PNG, and replaces both data and contentType before the supported-format check
 * runs. Each failed check raises CBadParamsCustomMsgException with the key CPhotoDto.wrong.image.
 */
package sk.pelrira.crp.client.responses.dto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

import org.apache.commons.codec.binary.Base64;

import sk.pelrira.crp.client.exceptions.CBadParamsCustomMsgException;
import sk.pelrira.crp.client.utils.CConstants;

public class CPhotoDto extends ADTO {

	private String contentType;
	/**
	 * NON_EMPTY leaves data out of the JSON when it is null or an empty string.
	 */
	@JsonInclude(Include.NON_EMPTY)
	private String data;
	/**
	 * Becomes true once a TIFF has been turned into PNG and stays true on the same object, so
	 * later isValid calls skip the ImageIO read; transient keeps it out of Java serialization.
	 */
	private transient boolean tiffWasConverted = false;

	/**
	 * Despite the name, this performs the conversion: it re-encodes the image as PNG, stores the
	 * Base64 of it in data and sets contentType to image/png. It returns true only when data ended
	 * up null.
	 */
	private boolean canNotConvertToTiff(byte[] image) {
		data = Base64.encodeBase64String(
				convertTiffToPng(image).toByteArray());
		contentType = "image/png";
		tiffWasConverted = data != null;
		boolean ret = !tiffWasConverted;
		return ret;
	}

	/**
	 * Reads the bytes with ImageIO and writes them back in png format into a fresh in-memory
	 * stream; an IOException is logged and turned into CBadParamsCustomMsgException.
	 */
	private ByteArrayOutputStream convertTiffToPng(byte[] tiffFormateImage) {
		try {
			BufferedImage b = ImageIO.read(new ByteArrayInputStream(tiffFormateImage));
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ImageIO.write(b, "png", baos);
			return baos;
		} catch (IOException ex) {
			log.error(ex.getMessage(), ex);
			throw new CBadParamsCustomMsgException("CPhotoDto.wrong.image");
		}
	}

	/**
	 * Only builds the exception; callers throw what it returns.
	 */
	private CBadParamsCustomMsgException processWrongImageError() {
		log.warn("Nieje mozne vlozit fotografiu, pretoze to nieje obrazok.");
		return new CBadParamsCustomMsgException("CPhotoDto.wrong.image");
	}

	public String getContentType() {
		return contentType;
	}

	public String getData() {
		return data;
	}

	/**
	 * Short-circuit order matters here. For a type in TIFF_IMAGE_FORMATS, the first operand
	 * converts the image; on success that operand is false and tiffWasConverted is true, so the
	 * ImageIO read is skipped. For any other type, the first operand is false, and ImageIO.read
	 * must return a non-null image or the photo is rejected.
	 */
	@Override
	public boolean isValid() {
		byte[] decodedImgData = Base64.decodeBase64(data);
		InputStream imgInputStream = new ByteArrayInputStream(decodedImgData);
		try {
			if ((CConstants.TIFF_IMAGE_FORMATS.contains(contentType.toLowerCase()) && canNotConvertToTiff(decodedImgData)) || 
				(!tiffWasConverted && (ImageIO.read(imgInputStream) == null))) {
				throw processWrongImageError();
			}
		} catch (IOException ex) {
			log.error("chyba pri kontrole obrazka na vstupe", ex);
			throw processWrongImageError();
		} finally {
			// Closing in finally releases the stream whether the check passed or threw.
			try {
				imgInputStream.close();
			} catch (IOException ex) {
				log.error("chyba pri kontrole obrazka na vstupe", ex);
			}
		}

		// Runs after the conversion, so a converted TIFF is checked as image/png rather than as
		// its uploaded type.
		if (!CConstants.SUPPORTED_IMAGE_FORMATS.contains(contentType.toLowerCase())) {
			throw processWrongImageError();
		}
		return true;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public void setData(String data) {
		this.data = data;
	}

}
