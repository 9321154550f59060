/*
 * Stores a position as two BigDecimal coordinates, so decimal values are kept exactly as given
 * rather than rounded to binary floating point. No range is checked.
 */
package sk.pelrira.crp.client.responses.dto;

import java.math.BigDecimal;

/**
 * Class that represents GPS position.
 *
 */
public class CGpsDto extends ADTO {

	/**
	 * Longitude.
	 */
	private BigDecimal axisX;

	/**
	 * Latitude.
	 */
	private BigDecimal axisY;

	public BigDecimal getAxisX() {
		return axisX;
	}

	public BigDecimal getAxisY() {
		return axisY;
	}

	public void setAxisX(BigDecimal axisX) {
		this.axisX = axisX;
	}

	public void setAxisY(BigDecimal axisY) {
		this.axisY = axisY;
	}

}
