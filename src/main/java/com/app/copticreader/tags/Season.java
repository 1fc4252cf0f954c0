package com.app.copticreader.tags;

import com.app.copticreader.DocumentActivity;
import com.app.copticreader.Globals;

import java.util.HashMap;

// Shows its children only when its season applies on the evaluator's date.
public class Season extends Tag
{
	public Season(HashMap<String, String> oAttributes) { super(oAttributes); }

	@Override
	public void checkErrors() { checkAttribute("id"); }

	@Override
	public boolean onEnter(DocumentActivity oRenderer)
	{
		return ((oRenderer == null) || Globals.Instance().getSeasonEvaluator().isSeason(getAttribute("id"))) && super.onEnter(oRenderer);
	}
}
