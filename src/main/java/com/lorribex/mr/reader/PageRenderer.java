/*
 * Lays out and paints a plain-text file as fixed-grid pages on an Android canvas, using character
 * offsets counted over a normalized form of the text. In that form blank lines are dropped, and
 * each remaining line becomes a paragraph that gets two full-width spaces in front, has inner
 * full-width spaces turned into plain spaces, and is trimmed. setFilePath must come first: it sets
 * the charset and totals the characters. seek, nextPage and prevPage then move two shared offsets,
 * pageOffset (page start) and endOffset (page end), and rebuild the line list that draw paints.
 * Every read reopens the file and scans it from the top.
 */
package com.lorribex.mr.reader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.teltetra.util.DimenUtil;
import com.lorribex.mr.model.SettingsStore;
import com.teltetra.util.BitmapLoader;
import com.teltetra.util.EncodingUtils2;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.Vector;

public final class PageRenderer
{
  private boolean atEnd;
  private boolean atStart;
  private Bitmap background = null;
  private String charset = "GBK";
  private int charSpacing = 0;
  private float currentProgress;
  private String currentText;
  private int endOffset = 0;
  private String filePath;
  private int firstLineX;
  private int firstLineY;
  private int fontSize = 30;
  private int lineSpacing = 20;
  private Vector lines = new Vector();
  private SettingsStore mSettings;
  private Context mContext;
  private int mScreenWidth;
  private int mScreenHeight;
  private int marginX = 15;
  private int marginY = 0;
  private int topOffset = 0;
  private int bottomOffset = 0;
  private int paragraphIndent = 30;
  private int linesPerParagraph = 0;
  private int mPercentTextSize;
  private int pageOffset = 0;
  private Paint paint;
  private int textColor;
  private float textWidth;
  private float textHeight;
  private int linePerPage;
  private int charPerLine;
  private int totalChars = 0;
  private String title;

  /**
   * Works out the page grid from the screen size and stored settings. The grid cells are fontSize
   * wide and high, and the spacings are added between them.
   */
  public PageRenderer(int w,int h,Context context,String title)
  {
	  this.title=title;
      this.mScreenWidth=w;
	  this.mScreenHeight=h;
	  
	  mSettings = new SettingsStore(context);
	    
	    this.mContext = context;
	    this.fontSize = SettingsStore.getInt("fond_size", DimenUtil.getFontSize(this.mContext, 2));

	    // Footer text size is 12 scaled pixels turned into pixels and rounded to the nearest whole
	    // value.
	    mPercentTextSize = (int) (12.0F * this.mContext.getResources().getDisplayMetrics().scaledDensity + 0.5F);

	    this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	    this.paint.setTextAlign(Paint.Align.LEFT);
	    this.paint.setTextSize(this.fontSize);
	    this.paint.setAntiAlias(true);
	    
	    // Margins are counted in half font sizes. With a font size of 30 and the stored value 3,
	    // marginX is 3 * 30 / 2 = 45 pixels.
	    this.marginX = SettingsStore.getInt("ts_H_BJ", 3) * this.fontSize / 2;
	    this.marginY = SettingsStore.getInt("ts_V_BJ", 1) * this.fontSize / 2;
	    
	    this.textWidth = (this.mScreenWidth - this.marginX * 2);
	    // footer holds the progress text, header the title bar
	    this.bottomOffset = mPercentTextSize + 16 + this.marginY + this.paragraphIndent;
	    this.topOffset = DimenUtil.dipToPx(this.mContext, 23.0F) + this.marginY;
	    this.textHeight = (this.mScreenHeight - this.topOffset - this.bottomOffset);

	    this.lineSpacing = SettingsStore.getInt("ts_hj", 20);
	    this.charSpacing = SettingsStore.getInt("ts_zj", 2);

	    // Each line takes fontSize + lineSpacing, and the last line needs no trailing spacing, so
	    // the spacing is added back to the height once. With a height of 700, a font size of 30
	    // and spacing of 20, (720) / 50 gives 14 lines.
	    this.linePerPage = ((int)((this.textHeight + this.lineSpacing) / (this.fontSize + this.lineSpacing)));
	    this.charPerLine = ((int)((this.textWidth + this.charSpacing) / (this.fontSize + this.charSpacing)));

	    // The space left over from the grid is split evenly above and below the text. Here 720 %
	    // 50 = 20, so the first line starts 10 pixels below topOffset.
	    this.firstLineY = ((int)((this.textHeight + this.lineSpacing) % (this.fontSize + this.lineSpacing)) / 2 + this.topOffset);
	    // Same centring across the width. With a width of 450 and charSpacing of 2, 452 / 32 gives
	    // 14 characters, and the 4 pixels left over put the text 2 pixels right of marginX.
	    this.firstLineX = (this.marginX + (int)((this.textWidth + this.charSpacing) % (this.fontSize + this.charSpacing)) / 2);
  }

  // Returns the paragraph text starting at the given character offset and advances endOffset.
  private String readForward(int offset)
  {
    // The loop below runs through the normalized paragraphs until the running count reaches
    // offset. For paragraph lengths 10 and 8 and offset 13, count goes to 18, so the last 5
    // characters of the second paragraph come back and endOffset grows by 5.
    String line = null;
    BufferedReader reader = null;
    FileInputStream stream = null;
    InputStreamReader streamReader = null;
    try
    {
      stream = new FileInputStream(this.filePath);
      streamReader = new InputStreamReader(stream, this.charset);
      reader = new BufferedReader(streamReader);
      int count = 0;
      if (offset == 0)
      {
        do
        {
          line = reader.readLine();
        }
        while (line.equals(""));
        line = "　　" + line.replaceAll("　", " ").trim();
        this.endOffset += line.length();
      }
      else
      {
        while (count < offset)
        {
          line = reader.readLine();
          if ((line == null) || (line.equals("")))
            continue;
          line = "　　" + line.replaceAll("　", " ").trim();
          count += line.length();
        }

        if (count > offset)
        {
          line = line.substring(line.length() - (count - offset), line.length());
          this.endOffset += line.length();
        }
        else if (count == offset)
        {
          // When the offset falls exactly on a paragraph end, the next non-blank paragraph is read
          // whole.
          while (line != null)
          {
            line = reader.readLine();
            if ((line != null) && (!line.equals("")))
              break;
          }
          line = "　　" + line.replaceAll("　", " ").trim();
          this.endOffset += line.length();
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      try
      {
        if (reader != null)
          reader.close();
        if (streamReader != null)
          streamReader.close();
        if (stream != null)
          stream.close();
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
    }
    return line;
  }

  // Returns the paragraph text that ends at the given character offset and moves pageOffset back.
  private String readBackward(int offset)
  {
    // Mirrors readForward but gives the head of the paragraph that the offset falls into. With
    // lengths 10 and 8 and offset 13, it returns the first 3 characters and lowers pageOffset to
    // 10.
    String line = null;
    BufferedReader reader = null;
    InputStreamReader streamReader = null;
    FileInputStream stream = null;
    try
    {
      stream = new FileInputStream(this.filePath);
      streamReader = new InputStreamReader(stream, this.charset);
      reader = new BufferedReader(streamReader);
      int count = 0;
      if (offset == 0)
      {
        line = reader.readLine();
        line = "　　" + line.replaceAll("　", " ").trim();
        this.pageOffset -= line.length();
      }
      else
      {
        while (count < offset)
        {
          line = reader.readLine();
          // If the file ends before offset is reached, pageOffset is set to the total counted so
          // far and an empty string comes back.
          if (line == null)
          {
            this.pageOffset = count;
            line = "";
            break;
          }
          if (line.equals(""))
            continue;
          line = "　　" + line.replaceAll("　", " ").trim();
          count += line.length();
        }

        if (count > offset)
        {
          line = line.substring(0, line.length() - (count - offset));
          this.pageOffset -= line.length();
        }
        else if (count == offset)
        {
          line = "　　" + line.replaceAll("　", " ").trim();
          this.pageOffset -= line.length();
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      try
      {
        if (reader != null)
          reader.close();
        if (streamReader != null)
          streamReader.close();
        if (stream != null)
          stream.close();
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
    }
    return line;
  }

  /**
   * Adds each normalized paragraph length to totalChars, which starts at zero. The returned value
   * is the last readLine result, which is null after a full read.
   */
  private String countChars()
  {
    String line = null;
    BufferedReader reader = null;
    InputStreamReader streamReader = null;
    FileInputStream stream = null;
    try
    {
      stream = new FileInputStream(this.filePath);
      streamReader = new InputStreamReader(stream, this.charset);
      reader = new BufferedReader(streamReader);
      while ((line = reader.readLine()) != null)
      {
        if (line.equals(""))
          continue;
        line = "　　" + line.replaceAll("　", " ").trim();
        this.totalChars += line.length();
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      try
      {
        if (reader != null)
          reader.close();
        if (streamReader != null)
          streamReader.close();
        if (stream != null)
          stream.close();
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
    }
    return line;
  }

  /**
   * Fills a page from endOffset, reading one paragraph at a time and cutting each into chunks of
   * charPerLine. With 14 characters per line, a 30-character paragraph gives lines of 14, 14 and
   * 2. endOffset ends at the first character not shown, which is where nextPage starts.
   */
  private Vector layoutLines()
  {
    Vector result = new Vector();
    this.linesPerParagraph = 0;

    while ((result.size() < this.linePerPage) && (this.endOffset < this.totalChars))
    {
      String paragraph = readForward(this.endOffset);
      if (paragraph == null)
        break;
      // Counts the paragraphs used on this page. draw divides paragraphIndent by this count.
      this.linesPerParagraph++;
      String lineBreak = "";
      if (paragraph.indexOf("\r\n") != -1)
      {
        lineBreak = "\r\n";
        paragraph = paragraph.replaceAll("\r\n", "");
      }
      else if (paragraph.indexOf("\n") != -1)
      {
        lineBreak = "\n";
        paragraph = paragraph.replaceAll("\n", "");
      }
      while (paragraph.length() > 0)
      {
        int length;
        if (paragraph.length() < this.charPerLine)
          length = paragraph.length();
        else
          length = this.charPerLine;
        result.add(paragraph.substring(0, length));
        paragraph = paragraph.substring(length);
        if (result.size() >= this.linePerPage)
          break;
      }

      // give back the part of the paragraph that did not fit on this page
      if (paragraph.length() != 0)
        this.endOffset -= new StringBuilder(String.valueOf(paragraph)).append(lineBreak).toString().length();

    }

    String first = null;
    // currentText becomes the first non-empty line on the page.
    for (int i = 0; (first == null || first.length() == 0) && result.size() > i; ++i)
    {
      first = (String)result.get(i);
      this.currentText = (String)result.get(i);
    }
    return result;
  }

  public final String getCurrentText()
  {
    return this.currentText;
  }

  /**
   * Sets both offsets to the given position and lays out the page there. A direction of 1 then
   * steps back one page, and 3 steps forward one.
   */
  public final void seek(float offset, int direction) throws IOException
  {
    this.endOffset = ((int)offset);
    this.pageOffset = this.endOffset;
    this.lines = layoutLines();
    if (direction == 1)
      prevPage();
    if (direction == 3)
      nextPage();
  }

  /**
   * The background is scaled to fill the screen unless the screen is 480 by 800. Text colour comes
   * from the stored ts_bg choice. Since draw paints this bitmap and uses the paint's colour, this
   * must be called before the first draw.
   */
  public final void setBackground(Bitmap bitmap)
  {
    this.background = bitmap;
    if ((this.mScreenWidth != 480) || (this.mScreenHeight != 800))
    {
      float scaleX = (float)this.mScreenWidth / this.background.getWidth();
      float scaleY = (float)this.mScreenHeight / this.background.getHeight();
      this.background = BitmapLoader.scaleBitmap(this.background, scaleX, scaleY);
    }
    switch (SettingsStore.getInt("ts_bg", 1))
    {
    case 0:
      this.textColor = Color.parseColor("#595959");
      break;
    case 1:
      this.textColor = Color.parseColor("#000000");
      break;
    case 2:
      this.textColor = Color.parseColor("#000000");
      break;
    case 3:
      this.textColor = Color.parseColor("#000000");
      break;
    case 4:
      this.textColor = Color.parseColor("#000000");
      break;
    case 5:
      this.textColor = Color.parseColor("#000000");
      break;
    default:
      break;
    }
    paint.setColor(textColor);
  }

  /**
   * Lays out a page if none is held, then paints it. Characters are drawn one at a time into fixed
   * cells, so x moves by fontSize + charSpacing whatever each glyph's real width.
   */
  public final void draw(Canvas canvas)
  {
    if (this.lines.size() == 0)
      this.lines = layoutLines();
    if (this.lines.size() > 0)
    {
      canvas.drawBitmap(this.background, 0.0F, 0.0F, null);
      int top = this.firstLineY;
      for (Object item : this.lines)
      {
        String text = (String)item;
        int baseline = top + this.fontSize;
        int x = this.firstLineX;
        // Lines that open a paragraph drop by paragraphIndent divided by the paragraph count. With
        // 30 and 3 paragraphs, that is 10 pixels.
        int indent = this.paragraphIndent / this.linesPerParagraph;
        if (text.startsWith("　　"))
          baseline += indent;
        for (int index = 0; index < text.length(); index++)
        {
          canvas.drawText(new StringBuilder(String.valueOf(text.charAt(index))).toString(), x, baseline, this.paint);
          x = x + this.charSpacing + this.fontSize;
        }
        top = this.lineSpacing + baseline;
      }
    }
    // Progress is the share of normalized characters up to the page end. An endOffset of 500 out
    // of 2000 shows "25.00%".
    double progress = (double)this.endOffset * 1.0 / (double)this.totalChars;
    this.currentProgress = (float)progress;
    DecimalFormat format = new DecimalFormat("#0.00");
    String percent = new StringBuilder(String.valueOf(format.format(100.0F * this.currentProgress))).append("%").toString();
    // The paint is switched to the footer size for the percentage and title, then set back so the
    // next page uses the body font size.
    this.paint.setTextSize(this.mPercentTextSize);
    int percentWidth = (int)this.paint.measureText(percent);
    canvas.drawText(percent, this.mScreenWidth - percentWidth - 15, this.mScreenHeight - 8, this.paint);
    canvas.drawText(this.title, 15.0F, this.mScreenHeight - 8, this.paint);
    this.paint.setTextSize(this.fontSize);
  }

  /**
   * If charset detection throws, the previous charset, GBK by default, is kept. Characters are
   * then counted with whichever charset is in place.
   */
  public final void setFilePath(String path) throws IOException
  {
    this.filePath = path;
    try
    {
      this.charset = EncodingUtils2.detectFileCharset(path);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    countChars();
  }

  public final int getPageOffset()
  {
    return this.pageOffset;
  }

  public final float getProgress()
  {
    return this.currentProgress;
  }

  /**
   * Goes back one page. It reads paragraphs backwards from pageOffset until a full page of lines
   * is collected, inserting each paragraph's lines ahead of those already gathered.
   */
  public final void prevPage() throws IOException
  {
    if (this.pageOffset > 0)
    {
      this.atStart = false;
      this.lines.clear();
      if (this.pageOffset < 0)
        this.pageOffset = 0;
      Vector result = new Vector();
      while ((result.size() < this.linePerPage) && (this.pageOffset > 0))
      {
        Vector paragraphLines = new Vector();
        int length;
        for (String text = readBackward(this.pageOffset).replaceAll("\r", "").replaceAll("\n", ""); text.length() > 0; text = text.substring(length))
        {
          if (text.length() < this.charPerLine)
            length = text.length();
          else
            length = this.charPerLine;
          paragraphLines.add(text.substring(0, length));
        }
        result.addAll(0, paragraphLines);
      }

      // drop the surplus lines at the top so the page ends where the old one began
      while (result.size() > this.linePerPage)
      {
        this.pageOffset += ((String)result.get(0)).length();
        result.remove(0);
      }
      // The page is then laid out forwards from the new start, so its line breaks match those of
      // forward paging.
      this.endOffset = this.pageOffset;
      this.lines = layoutLines();
    }
    else
    {
      // atStart is set only here and cleared on a successful move back, so it shows whether the
      // last backward move found nothing before.
      this.pageOffset = 0;
      this.atStart = true;
    }
  }

  /**
   * Moves on one page: the new page starts at the old page's end. When no text is left, it only
   * sets atEnd.
   */
  public final void nextPage() throws IOException
  {
    if (this.endOffset >= this.totalChars)
      this.atEnd = true;
    else
    {
      this.atEnd = false;
      this.lines.clear();
      this.pageOffset = this.endOffset;
      this.lines = layoutLines();
    }
  }

  public final boolean isAtStart()
  {
    return this.atStart;
  }

  public final boolean isAtEnd()
  {
    return this.atEnd;
  }
}
