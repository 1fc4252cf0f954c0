/*
 * Shows a document as one scrollable text: it fetches the document named by the "Path" extra from
 * the database, parses it, and walks its tag tree, each tag writing its own texts back through
 * draw(Tag, String). The text is rebuilt when Globals reports the season changed, and the scroll
 * position saved on pause is restored on resume when Globals asks for it.
 */
package com.app.copticreader;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.copticreader.tags.Tag;

// The screen that shows a document, given by the extra "Path".
public class DocumentActivity extends Activity
{
	private static final int OCCASION_MENU_ID = 1;

	private CrDocument m_oDocument;
	private SpannableStringBuilder m_oText;
	/**
	 * Kept only in memory; 0 until the first pause.
	 */
	private int m_iScrollY;

	@Override
	protected void onCreate(Bundle oSavedInstanceState)
	{
		super.onCreate(oSavedInstanceState);
		setContentView(R.layout.document);

		String sPath = getIntent().getStringExtra("Path");
		Globals oGlobals = Globals.Instance();
		oGlobals.onOpenDocument(sPath);
		m_oDocument = oGlobals.getDocumentDatabase().getDocumentByPath(sPath);
		m_oDocument.parse();
		oGlobals.setActiveDocument(m_oDocument);
		redraw();
	}

	// Draw the document for the evaluator's date.
	private void redraw()
	{
		m_oText = new SpannableStringBuilder();
		draw(m_oDocument.getRootTag());

		TextView oView = findViewById(R.id.text);
		oView.setText(m_oText);
		// Without this movement method the ClickableSpans would not react to taps.
		oView.setMovementMethod(LinkMovementMethod.getInstance());
		// Records the time this text was drawn for.
		Globals.Instance().setSeasonGregorianTime(Globals.Instance().getSeasonEvaluator().getGregorianTime());
	}

	private void draw(Tag oTag)
	{
		// A tag whose onEnter returns false hides its whole subtree and gets no onExit.
		if(!oTag.onEnter(this)) return;
		for(Tag oChild : oTag.getChildren()) draw(oChild);
		oTag.onExit(this);
	}

	// Append the tag's texts, as a link to sLinkPath when it is given.
	public void draw(Tag oTag, final String sLinkPath)
	{
		for(String sText : oTag.getTexts().values())
		{
			int iStart = m_oText.length();
			// The link span covers only the trimmed text, not the blank line added after it;
			// exclusive bounds keep later appends out of the span.
			m_oText.append(sText.trim());
			if(sLinkPath != null)
			{
				m_oText.setSpan(new ClickableSpan()
				{
					@Override
					public void onClick(View oView) { CopticReader.Instance().open(DocumentActivity.this, sLinkPath, true); }
				}, iStart, m_oText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			m_oText.append("\n\n");
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		Globals oGlobals = Globals.Instance();
		if(oGlobals.shouldUpdateSeason()) redraw();

		if(oGlobals.isScrollToSavedDocumentPosition())
		{
			final ScrollView oScrollView = findViewById(R.id.scroll);
			// Posted so the scroll runs after the view has laid out the text.
			oScrollView.post(() -> oScrollView.scrollTo(0, m_iScrollY));
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		m_iScrollY = findViewById(R.id.scroll).getScrollY();
	}

	@Override
	public void onBackPressed()
	{
		Globals.Instance().onBack();
		super.onBackPressed();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu oMenu)
	{
		oMenu.add(0, OCCASION_MENU_ID, 0, Globals.Instance().getStringTable().getStringId("IDS_OCCASION"));
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem oItem)
	{
		if(oItem.getItemId() != OCCASION_MENU_ID) return super.onOptionsItemSelected(oItem);
		startActivity(new Intent(this, OccasionActivity.class));
		return true;
	}
}
