/*
 * Keeps only quanta whose category matches one of the added category strings, either exactly or as
 * a substring depending on the full-match flag.
 */
package org.welvalix.utility.log.config.processor;

import java.util.Enumeration;
import java.util.Vector;

import org.welvalix.utility.log.config.LogQuantum;

public class CategoryFilter extends AbstractFilter
	{
	Vector _category = new Vector();
    boolean _full = false;

    public void addCategory(String category)
    	{
    	_category.addElement(category);
    	}

    public boolean drop(LogQuantum quantum)
		{
    	// With no categories added nothing is dropped; once any exist, a quantum with a null
    	// category is always dropped.
    	if (_category.size() == 0)
			return false;

		final String category = quantum.getCategory();
		if (category == null)
			return true;
		for (final Enumeration enumeration = _category.elements(); enumeration.hasMoreElements();)
			{
			String s = (String)enumeration.nextElement();
            if (_full)
                {
                if (category.equals(s))
                    return false;
                }
            else
                {
                // In substring mode a category "net.io" is kept by the entry "io".
                if (category.indexOf(s) != -1)
                    return false;
                }
		    }
		return true;
		}

    public void setFullMatch(boolean value)
	{
    _full = value;
	}
	}
