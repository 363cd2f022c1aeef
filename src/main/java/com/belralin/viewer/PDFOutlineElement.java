/*
 * Serializable tree row that wraps an OutlineElement with its depth level and an expanded flag;
 * serializing it also serializes the wrapped element.
 */
package com.belralin.viewer;

import java.io.Serializable;

public class PDFOutlineElement implements Serializable
{

	private static final long serialVersionUID = 1L;

	/**
	 * Depth of the entry in the outline tree.
	 */
	private int level;

	private OutlineElement outlineElement;

	/**
	 * Whether this row's children are currently shown.
	 */
	private boolean expanded;

	public PDFOutlineElement()
	{
	}

	public int getLevel()
	{
		return level;
	}

	public void setLevel(int level)
	{
		this.level = level;
	}

	public OutlineElement getOutlineElement()
	{
		return outlineElement;
	}

	public void setOutlineElement(OutlineElement outlineElement)
	{
		this.outlineElement = outlineElement;
	}

	public boolean isExpanded()
	{
		return expanded;
	}

	public void setExpanded(boolean expanded)
	{
		this.expanded = expanded;
	}

	/**
	 * Sets all three fields at once; the no-argument constructor leaves level 0, element null and
	 * expanded false.
	 */
	public PDFOutlineElement(int level,
			OutlineElement outlineElement,
			boolean expanded)
	{
		this.level = level;
		this.outlineElement = outlineElement;
		this.expanded = expanded;
	}

}
