/*
 * Builds complete HTML documents as strings for an embedded web view that loads its scripts,
 * stylesheets and images from the Android asset folder. Most public methods take data (a raw Map,
 * an org.json JSONObject or a status object) and join a shared head, a page-specific style block
 * and body markup. The shared head loads jQuery, Bootstrap, MathJax and marked, configures the
 * last two, and sets heading and paragraph font sizes. Two private helpers supply CSS: one fixed,
 * and one whose image width limit depends on the caller's pixel width. escapeHtml turns markup
 * characters in text fields into entities, and getPlatformName maps platform keys to display
 * labels.
 */
package com.allanix.databee.html;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and no fields, so each call builds a fresh page and calls can be made
 * in any order or from any thread.
 */
public class HtmlRenderer {
	
	
	/**
	 * Returns a fixed CSS block with subsection padding (used by the product page's detail block),
	 * a grey page background, and a 60% width cap on the logo image shown by getAboutPage.
	 */
	private static String getStyle() {
		String style = "";
		style += "<style type='text/css'>";
		style += ".naut-m-subsection{";
		style += "   padding: 20px 0;";
		style += "}";
		style += "body {";
		style += "   background:#dddddd;";
		style += "}";
		style += ".nlogo{";
		style += "   max-width: 60%";
		style += "}";
		style += "</style>";
		return style;
	}
	
	/**
	 * Renders a static page whose title, centred logo, service description and outbound link are
	 * all constants, so the output is the same for every call.
	 */
	public static String getAboutPage( int width ) {
		// The head loads jQuery and Bootstrap from the asset folder, tells MathJax to treat $...$
		// and \(...\) as inline math with AMS equation numbering, loads MathJax over https, and
		// sets marked to GitHub-flavoured markdown with tables and sanitizing turned off. The head
		// element is left open so the caller can append more styles and the title.
		String htmlHeader = "<!DOCTYPE html><html lang=\"zh\"><head><meta charset='utf-8'><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\"/><script src=\"file:///android_asset/js/jquery.min.js\"></script><link rel=\"stylesheet\" href=\"file:///android_asset/css/bootstrap.min.css\">"
				+ "<script type=\"text/x-mathjax-config\">\n\t\t  MathJax.Hub.Config({\n\t\t    showMathMenu: false,         showProcessingMessages: false,\n        imageFont: null,\t\t    tex2jax: { inlineMath: [['$','$'],['\\\\(','\\\\)']] },\n\t\t    TeX: { equationNumbers: {autoNumber: \"AMS\"} }\n\t\t  });\n\t\t</script>\n"
				+ "\t\t<script type=\"text/javascript\" src=\"https://cdn.bootcss.com/mathjax/2.5.3/MathJax.js?config=TeX-AMS-MML_HTMLorMML\"></script>\n\t\t<script type=\"text/javascript\" src=\"file:///android_asset/js/marked.min.js\"></script>\n"
				+ "\t\t<script>\n\t\t\tmarked.setOptions({\n\t\t\t  renderer: new marked.Renderer(),\n\t\t\t  gfm: true,\n\t\t\t  tables: true,\n\t\t\t  breaks: false,\n\t\t\t  pedantic: false,\n\t\t\t  sanitize: false, // IMPORTANT, because we do MathJax before markdown,\n\t\t\t                   //            however we do escaping in 'CreatePreview'.\n\t\t\t  smartLists: true,\n\t\t\t  smartypants: false\n\t\t\t});\n\t\t</script>\n"
				+ "\t\t<script src=\"file:///android_asset/js/mdmath.js\"></script><script src=\"file:///android_asset/js/naut.js\"></script><style type=\"text/css\">\n   h2{       font-size:120%   }   h1{       font-size:120%   }   h3{       font-size:120%   }   h4{       font-size:120%   }   p{       font-size:115%;       line-height:150%   }\n   blockquote{       font-size:100%;       border-left:0px;       margin:0px;       padding:0px;   }   blockquote {       font-size:120%;   }</style> ";
		String title = "星舟 - 译文项目";
		String content = htmlHeader;
		// The fixed style must be appended here, before the next line closes the head; anything
		// added after that lands outside it.
		content += getStyle();

		content += "<title>" + title + "</title></head><body>";
		
		content += "<div class='container'>\n";
		content += "<div class=\"text-center\">\n";
		
			content += "    <img class='nlogo' src='file:///android_asset/images/naut_logo_s.png'/>";
			content += "    <h4>星舟-译文项目提供专业的翻译服务</h4>\n";
			content += "    <h4><small>服务领域：数据挖掘、机器学习、应用统计、人工智能、大数据学术论文、商业资讯</small></h4>\n";
		 	content += "    <br/>\n";
		 	// target '_blank' asks the web view to open the link in a new window rather than
		 	// replacing this page.
		 	content += "    <a href=\"http://www.translate.example\" target='_blank'>";
		 	content += "      访问官网 www.translate.example, 了解更多信息";
		 	content += "    </a>";
		 	content += "</div>";
		content += "</div>";
		
		content += "</body>";
		content += "</html>";
		return content;
	}
	
	/**
	 * Needs no shared head or scripts: it shows the text from error.getMessage() and the number
	 * from error.getCode() as two h3 headings.
	 */
	public static String getErrorPage( StatusCode error ) { 
		String codeMessage = error.getMessage();
		String content = "";
		content += "<!DOCTYPE html><html lang=\"zh-cmn-Hans\"><head><meta charset='utf-8'><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\"/>"; 
		content += "<html lang=\"zh-cmn-Hans\">";
		content += "</head>";
		content += "<body>";
		content += "<h3>" + codeMessage + "</h3>";
		// String.valueOf turns the numeric code into decimal text, e.g. a code of 404 shows as
		// "404" after the label.
		content += "<h3>错误代码：" + String.valueOf( error.getCode() ) + "</h3>";
		content += "</body>";
		content += "</html>"; 
		return content;
	}
	
	/**
	 * Compares the key case-insensitively against five known platform keys and returns a Chinese
	 * display label. An upper-case key matches the same branch as its lower-case form, any other
	 * key comes back unchanged, and a null key throws NullPointerException from the first
	 * equalsIgnoreCase call.
	 */
	private static String getPlatformName( String platform ) {
	    if ( platform.equalsIgnoreCase("amazon") ) {
	      return "亚马逊";
	    } else if ( platform.equalsIgnoreCase("dangdang") ) {
	      return "当当";
	    } else if ( platform.equalsIgnoreCase("jd") ) {
	      return "京东";
	    } else if ( platform.equalsIgnoreCase("taobao") ) {
	      return "淘宝";
	    } else if  ( platform.equalsIgnoreCase("tmall") ) {
	      return "天猫";
	    }
	    return platform;
	}
	
	/**
	 * Reads "title", "link" and "detail" from a raw Map and casts each to String, so a value of
	 * another type throws ClassCastException. Only the title is escaped. detail is placed inside
	 * the container as ready-made HTML, so it must already be markup.
	 */
	public static String getArticlePage( Map map, int width ) { 
		String htmlHeader = "<!DOCTYPE html><html lang=\"zh\"><head><meta charset='utf-8'><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\"/><script src=\"file:///android_asset/js/jquery.min.js\"></script><link rel=\"stylesheet\" href=\"file:///android_asset/css/bootstrap.min.css\">"
				+ "<script type=\"text/x-mathjax-config\">\n\t\t  MathJax.Hub.Config({\n\t\t    showMathMenu: false,         showProcessingMessages: false,\n        imageFont: null,\t\t    tex2jax: { inlineMath: [['$','$'],['\\\\(','\\\\)']] },\n\t\t    TeX: { equationNumbers: {autoNumber: \"AMS\"} }\n\t\t  });\n\t\t</script>\n"
				+ "\t\t<script type=\"text/javascript\" src=\"https://cdn.bootcss.com/mathjax/2.5.3/MathJax.js?config=TeX-AMS-MML_HTMLorMML\"></script>\n\t\t<script type=\"text/javascript\" src=\"file:///android_asset/js/marked.min.js\"></script>\n"
				+ "\t\t<script>\n\t\t\tmarked.setOptions({\n\t\t\t  renderer: new marked.Renderer(),\n\t\t\t  gfm: true,\n\t\t\t  tables: true,\n\t\t\t  breaks: false,\n\t\t\t  pedantic: false,\n\t\t\t  sanitize: false, // IMPORTANT, because we do MathJax before markdown,\n\t\t\t                   //            however we do escaping in 'CreatePreview'.\n\t\t\t  smartLists: true,\n\t\t\t  smartypants: false\n\t\t\t});\n\t\t</script>\n"
				+ "\t\t<script src=\"file:///android_asset/js/mdmath.js\"></script><script src=\"file:///android_asset/js/naut.js\"></script><style type=\"text/css\">\n   h2{       font-size:120%   }   h1{       font-size:120%   }   h3{       font-size:120%   }   h4{       font-size:120%   }   p{       font-size:115%;       line-height:150%   }\n   blockquote{       font-size:100%;       border-left:0px;       margin:0px;       padding:0px;   }   blockquote {       font-size:120%;   }</style> ";
		// escapeHtml returns null for a missing title, and string concatenation then prints the
		// word "null" in both the title element and the heading.
		String title = escapeHtml((String)map.get("title"));
		String link = (String)map.get("link");
		String detail = (String)map.get("detail");
		String content = htmlHeader;
		// Images are capped at 90% of the supplied width so they fit the view; see getImageStyle
		// for the arithmetic.
		content += getImageStyle( width );
		content += "<title>"+title+"</title>"; 
		content += "</head>";
		content += "<body>";
		content += "<div class=\"page-header\"><h4 class='text-center'> "+title+" </h4></div>";
		content += "<div class='container'>";
		content += detail;
		content += "</div>";
		content += "</body>";
		content += "</html>"; 
		return content;
	}
	
	/**
	 * Every key read here must exist, because getString and getJSONArray throw JSONException when
	 * a key is absent. That exception propagates and no page is returned.
	 */
	public static String getPostPage( JSONObject json, int width ) throws JSONException { 
		String title = escapeHtml(json.getString("title"));
		// Escaping must come before the newline replacement: if the order were reversed, the
		// inserted <br/> tags would themselves be escaped to &lt;br/&gt; and show as text.
		String detail = escapeHtml(json.getString("detail")).replace("\n", "<br/>");
		String nickname = escapeHtml(json.getString("nickname"));
		String timestamp = escapeHtml(json.getString("timestamp"));
		// An empty comments array is allowed and simply produces an empty list group.
		JSONArray comments = json.getJSONArray("comments");
		
		String content = "<!DOCTYPE html><html lang=\"zh\"><head><meta charset='utf-8'><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\"/><script src=\"file:///android_asset/js/jquery.min.js\"></script><link rel=\"stylesheet\" href=\"file:///android_asset/css/bootstrap.min.css\">"
				+ "<script type=\"text/x-mathjax-config\">\n\t\t  MathJax.Hub.Config({\n\t\t    showMathMenu: false,         showProcessingMessages: false,\n        imageFont: null,\t\t    tex2jax: { inlineMath: [['$','$'],['\\\\(','\\\\)']] },\n\t\t    TeX: { equationNumbers: {autoNumber: \"AMS\"} }\n\t\t  });\n\t\t</script>\n"
				+ "\t\t<script type=\"text/javascript\" src=\"https://cdn.bootcss.com/mathjax/2.5.3/MathJax.js?config=TeX-AMS-MML_HTMLorMML\"></script>\n\t\t<script type=\"text/javascript\" src=\"file:///android_asset/js/marked.min.js\"></script>\n"
				+ "\t\t<script>\n\t\t\tmarked.setOptions({\n\t\t\t  renderer: new marked.Renderer(),\n\t\t\t  gfm: true,\n\t\t\t  tables: true,\n\t\t\t  breaks: false,\n\t\t\t  pedantic: false,\n\t\t\t  sanitize: false, // IMPORTANT, because we do MathJax before markdown,\n\t\t\t                   //            however we do escaping in 'CreatePreview'.\n\t\t\t  smartLists: true,\n\t\t\t  smartypants: false\n\t\t\t});\n\t\t</script>\n"
				+ "\t\t<script src=\"file:///android_asset/js/mdmath.js\"></script><script src=\"file:///android_asset/js/naut.js\"></script><style type=\"text/css\">\n   h2{       font-size:120%   }   h1{       font-size:120%   }   h3{       font-size:120%   }   h4{       font-size:120%   }   p{       font-size:115%;       line-height:150%   }\n   blockquote{       font-size:100%;       border-left:0px;       margin:0px;       padding:0px;   }   blockquote {       font-size:120%;   }</style> ";
		// Unlike the about page, this page uses the width-dependent image style rather than the
		// fixed style.
		content += getImageStyle(width);
		content += "<title>" + title + "</title>"; 
		content += "</head>";
		content += "<body>";
		content += "<div class=\"panel panel-default\">\n";
		content += "  <div class=\"panel-heading\"><h4><strong>"+title+"</h4></strong></div>\n";
		content += "  <div class=\"panel-body\">\n";
		content += "    <div class=\"mdtex\">"+detail+"</div>\n";
		content += "    <strong><small>由 "+nickname+" 于 "+timestamp+" 发表</small></strong>";
		content += "  </div>\n";
		content += "  <ul class=\"list-group\">\n";

		// Each element must be an object holding "comment", "nickname" and "timestamp" strings.
		// All three are escaped, but the comment text keeps its raw newlines because no <br/>
		// replacement is applied here.
		for( int i=0; i<comments.length(); i++ ) {
		  JSONObject comment = comments.getJSONObject(i);
		  content += "<li class=\"list-group-item mdtext\">";
		  String commentstr = comment.getString("comment");
		  content += "<div class=\"mdtex\">"+escapeHtml(commentstr)+"</div>";
		  content += "<strong><small>由 "+escapeHtml(comment.getString("nickname"))+" 于 "+escapeHtml(comment.getString("timestamp"))+" 回复</small></strong></li>";
		}
		content += "  </ul>\n";
		content += "</div>";
		// The script is placed after all body markup so that the elements it works on already
		// exist when it runs.
		content += "<script>\n";
		content += "      renderMd();\n";
		content += "</script>";
		content += "</body>";
		content += "</html>"; 
		return content;
	}
	
	

	/**
	 * Walks the text one character at a time and replaces &, <, >, " and ' with entities, so the
	 * result can sit in element content or in a quoted attribute. For example a<b & "c" becomes
	 * a&lt;b &amp; &quot;c&quot;. Existing entities are escaped again, so &amp; becomes &amp;amp;.
	 * Null input returns null instead of throwing.
	 */
	private static String escapeHtml( String text ) {
		if ( text == null ) {
			return null;
		}
		// The builder starts at the input length because output is never shorter than input; it
		// grows as needed when entities are added.
		StringBuilder sb = new StringBuilder(text.length());
		for ( int i = 0; i < text.length(); i++ ) {
			char c = text.charAt(i);
			switch ( c ) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Produces CSS that caps image width at 90% of the given pixel width and sets
	 * word-break:break-all on the body, so long unbroken strings wrap instead of widening the
	 * page.
	 */
	private static String getImageStyle( int width ) {
		String style = "";
		style += "<style type=\"text/css\">";
		style += "   img {";
		// The cast truncates toward zero: width 360 gives 324px, and width 375 gives 337.5, which
		// becomes 337px. A width of 0 gives max-width 0px.
		style += "       max-width:"+String.valueOf((int)(0.9*width))+"px; ";
		style += "       align: center;";
		style += "   }";
		style += "   #xtitle {";
		style += "       text-align: center;";
		style += "   }";
		style += "   body {";
		style += "       word-break:break-all; ";
		style += "   } </style>";
		return style;
	}
	
	/**
	 * All eleven keys must be present, or JSONException is thrown. The four free-text fields
	 * (duty, require, extra, title aside) have their newlines turned into <br/> after escaping,
	 * for the same ordering reason as in getPostPage. Unlike the post page, no markdown script
	 * call is appended.
	 */
	public static String getJobPage( JSONObject json, int width ) throws JSONException { 
		String title = escapeHtml(json.getString("title"));
		// getString has already thrown if the key is missing, so replace is never called on null
		// here.
		String duty = escapeHtml(json.getString("duty")).replace("\n", "<br/>");
		String require = escapeHtml(json.getString("require")).replace("\n", "<br/>");
		String extra = escapeHtml(json.getString("extra")).replace("\n", "<br/>");
		String jobtitle = escapeHtml(json.getString("jobtitle"));
		String location = escapeHtml(json.getString("location"));
		String company = escapeHtml(json.getString("company"));
		String contact = escapeHtml(json.getString("contact"));
		String poster = escapeHtml(json.getString("poster"));
		String timestamp = escapeHtml(json.getString("timestamp"));
		JSONArray comments = json.getJSONArray("comments");
		
		String content = "<!DOCTYPE html><html lang=\"zh\"><head><meta charset='utf-8'><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\"/><script src=\"file:///android_asset/js/jquery.min.js\"></script><link rel=\"stylesheet\" href=\"file:///android_asset/css/bootstrap.min.css\">"
				+ "<script type=\"text/x-mathjax-config\">\n\t\t  MathJax.Hub.Config({\n\t\t    showMathMenu: false,         showProcessingMessages: false,\n        imageFont: null,\t\t    tex2jax: { inlineMath: [['$','$'],['\\\\(','\\\\)']] },\n\t\t    TeX: { equationNumbers: {autoNumber: \"AMS\"} }\n\t\t  });\n\t\t</script>\n"
				+ "\t\t<script type=\"text/javascript\" src=\"https://cdn.bootcss.com/mathjax/2.5.3/MathJax.js?config=TeX-AMS-MML_HTMLorMML\"></script>\n\t\t<script type=\"text/javascript\" src=\"file:///android_asset/js/marked.min.js\"></script>\n"
				+ "\t\t<script>\n\t\t\tmarked.setOptions({\n\t\t\t  renderer: new marked.Renderer(),\n\t\t\t  gfm: true,\n\t\t\t  tables: true,\n\t\t\t  breaks: false,\n\t\t\t  pedantic: false,\n\t\t\t  sanitize: false, // IMPORTANT, because we do MathJax before markdown,\n\t\t\t                   //            however we do escaping in 'CreatePreview'.\n\t\t\t  smartLists: true,\n\t\t\t  smartypants: false\n\t\t\t});\n\t\t</script>\n"
				+ "\t\t<script src=\"file:///android_asset/js/mdmath.js\"></script><script src=\"file:///android_asset/js/naut.js\"></script><style type=\"text/css\">\n   h2{       font-size:120%   }   h1{       font-size:120%   }   h3{       font-size:120%   }   h4{       font-size:120%   }   p{       font-size:115%;       line-height:150%   }\n   blockquote{       font-size:100%;       border-left:0px;       margin:0px;       padding:0px;   }   blockquote {       font-size:120%;   }</style> ";
		content += getImageStyle( width );
		content += "<title>" + title + "</title>"; 
		content += "</head>";
		content += "<body>";
		content += "<div class=\"panel panel-default\">\n";
		content += "  <div class=\"panel-heading\"><h4><strong>"+title+"</h4></strong></div>\n";
		content += "  <div class=\"panel-body\">\n";
		content += "   <p><strong>公司名称:</strong>"+company+"</p>";
		content += "   <p><strong>职位名称:</strong>"+jobtitle+"</p>";
		content += "   <p><strong>工作职责:</strong></p><p>"+duty+"</p>";
		content += "   <p><strong>职位要求:</strong></p><p>"+require+"</p>";
		content += "   <p><strong>其他说明:</strong></p><p>"+extra+"</p>";
		content += "   <p><strong>工作地点:</strong></p><p>"+location+"</p>";
		content += "   <p><strong>简历投递:</strong></p><p>"+contact+"</p>";
		content += "    <strong><small>由 "+poster+" 于 "+timestamp+" 发表</small></strong>";
		content += "  </div>\n";
		content += "  <ul class=\"list-group\">\n";
		// Each comment object needs "comment", "uuid" and "timestamp". The uuid value is shown as
		// the replier's label, and the comment text goes into a plain paragraph.
		for( int i=0; i<comments.length(); i++ ) {
		  JSONObject comment = comments.getJSONObject(i);
		  content += "<li class=\"list-group-item\">";
		  String commentstr = comment.getString("comment");
		  content += "<p>"+escapeHtml(commentstr)+"</p>";
		  content += "<strong><small>由 "+escapeHtml(comment.getString("uuid"))+" 于 "+escapeHtml(comment.getString("timestamp"))+" 回复</small></strong></li>";
		}
		content += "  </ul>\n";
		content += "</div>";
		content += "</body>";
		content += "</html>"; 
		return content;
	}
	
	/**
	 * Requires all eight keys, with titles and authors each holding at least one element, since
	 * getString(0) throws JSONException on an empty array. Only the first title and first author
	 * are shown, next to a thumbnail, the score and the detail text, followed by one link button
	 * per element of ads.
	 */
	public static String getProductPage( JSONObject json, int width ) throws JSONException { 
		String imageurl = json.getString("imageurl");
		String detail = json.getString("detail");
		int score = json.getInt("score");
		JSONArray titles = json.getJSONArray("titles");
		JSONArray authors = json.getJSONArray("authors");
		JSONArray labels = json.getJSONArray("labels");
		int adsCount = json.getInt("adsCount");
		JSONArray ads = json.getJSONArray("ads");
		
		String content = "<!DOCTYPE html><html lang=\"zh\"><head><meta charset='utf-8'><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\"/><script src=\"file:///android_asset/js/jquery.min.js\"></script><link rel=\"stylesheet\" href=\"file:///android_asset/css/bootstrap.min.css\">"
				+ "<script type=\"text/x-mathjax-config\">\n\t\t  MathJax.Hub.Config({\n\t\t    showMathMenu: false,         showProcessingMessages: false,\n        imageFont: null,\t\t    tex2jax: { inlineMath: [['$','$'],['\\\\(','\\\\)']] },\n\t\t    TeX: { equationNumbers: {autoNumber: \"AMS\"} }\n\t\t  });\n\t\t</script>\n"
				+ "\t\t<script type=\"text/javascript\" src=\"https://cdn.bootcss.com/mathjax/2.5.3/MathJax.js?config=TeX-AMS-MML_HTMLorMML\"></script>\n\t\t<script type=\"text/javascript\" src=\"file:///android_asset/js/marked.min.js\"></script>\n"
				+ "\t\t<script>\n\t\t\tmarked.setOptions({\n\t\t\t  renderer: new marked.Renderer(),\n\t\t\t  gfm: true,\n\t\t\t  tables: true,\n\t\t\t  breaks: false,\n\t\t\t  pedantic: false,\n\t\t\t  sanitize: false, // IMPORTANT, because we do MathJax before markdown,\n\t\t\t                   //            however we do escaping in 'CreatePreview'.\n\t\t\t  smartLists: true,\n\t\t\t  smartypants: false\n\t\t\t});\n\t\t</script>\n"
				+ "\t\t<script src=\"file:///android_asset/js/mdmath.js\"></script><script src=\"file:///android_asset/js/naut.js\"></script><style type=\"text/css\">\n   h2{       font-size:120%   }   h1{       font-size:120%   }   h3{       font-size:120%   }   h4{       font-size:120%   }   p{       font-size:115%;       line-height:150%   }\n   blockquote{       font-size:100%;       border-left:0px;       margin:0px;       padding:0px;   }   blockquote {       font-size:120%;   }</style> ";
		// The fixed style supplies the naut-m-subsection padding used by the detail block below.
		// No title element is written before the head closes.
		content += getStyle();
		content += "</head>";
		content += "<body>";
		content += "<div class='panel panel-default'>";
		content += "<div class='panel-body'>";
		content += "<div class='row'>";
		// imageurl is inserted as is into a single-quoted src attribute.
		content += "<div class='col-xs-5'><img class='img-thumbnail' src='"+imageurl+"'/></div>";
		content += "<div class='col-xs-7'>";
		content += "   <p>" + titles.getString(0) + "</p>";
		content += "   <p>" + authors.getString(0) + "</p>";
		// score is read with getInt and shown as a plain integer after the label.
		content += "   <p>评分: " + String.valueOf(score) + "</p>";
		content += "</div></div>";
		content += "<div class='naut-m-subsection'>";
		content += "<p>"+detail+"</p><br/></div>";
		content += "<div>";
		// The number of buttons follows ads.length(). Each ad object needs "name", which
		// getPlatformName turns into a display label, and "link", which becomes the button's href.
		for (int i=0; i<ads.length(); i++) {
			JSONObject product = ads.getJSONObject(i);
			String name = product.getString("name");
			content += "   <p><a href='"+product.getString("link")+"' type='button' class='btn btn-info'>去"+ getPlatformName(name) +"看看</a></p>";		
		}
		content += "</div>";
		content += "</div></div>";
		content += "<br/>";
		content += "</body>";
		content += "</html>"; 
		return content;
	}
	
	/**
	 * Shows one file's translation progress as a list of stages. Each stage is nested under the
	 * previous one, so the stage object is read only after the earlier stage reports isFinish
	 * true. progress therefore needs keys only for the stages reached so far; for example, with
	 * review finished and payment unfinished, the "translate" key is never read.
	 */
	public static String getFileStatusPage( JSONObject json, int width ) throws JSONException { 
		String filename = json.getString("file");
		// getLong accepts a numeric value, which is printed later as a raw number with no date
		// formatting.
		long timestamp = json.getLong("timestamp");
		JSONObject progress = json.getJSONObject("progress");
		String content = "<!DOCTYPE html><html lang=\"zh\"><head><meta charset='utf-8'><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\"/><script src=\"file:///android_asset/js/jquery.min.js\"></script><link rel=\"stylesheet\" href=\"file:///android_asset/css/bootstrap.min.css\">"
				+ "<script type=\"text/x-mathjax-config\">\n\t\t  MathJax.Hub.Config({\n\t\t    showMathMenu: false,         showProcessingMessages: false,\n        imageFont: null,\t\t    tex2jax: { inlineMath: [['$','$'],['\\\\(','\\\\)']] },\n\t\t    TeX: { equationNumbers: {autoNumber: \"AMS\"} }\n\t\t  });\n\t\t</script>\n"
				+ "\t\t<script type=\"text/javascript\" src=\"https://cdn.bootcss.com/mathjax/2.5.3/MathJax.js?config=TeX-AMS-MML_HTMLorMML\"></script>\n\t\t<script type=\"text/javascript\" src=\"file:///android_asset/js/marked.min.js\"></script>\n"
				+ "\t\t<script>\n\t\t\tmarked.setOptions({\n\t\t\t  renderer: new marked.Renderer(),\n\t\t\t  gfm: true,\n\t\t\t  tables: true,\n\t\t\t  breaks: false,\n\t\t\t  pedantic: false,\n\t\t\t  sanitize: false, // IMPORTANT, because we do MathJax before markdown,\n\t\t\t                   //            however we do escaping in 'CreatePreview'.\n\t\t\t  smartLists: true,\n\t\t\t  smartypants: false\n\t\t\t});\n\t\t</script>\n"
				+ "\t\t<script src=\"file:///android_asset/js/mdmath.js\"></script><script src=\"file:///android_asset/js/naut.js\"></script><style type=\"text/css\">\n   h2{       font-size:120%   }   h1{       font-size:120%   }   h3{       font-size:120%   }   h4{       font-size:120%   }   p{       font-size:115%;       line-height:150%   }\n   blockquote{       font-size:100%;       border-left:0px;       margin:0px;       padding:0px;   }   blockquote {       font-size:120%;   }</style> ";
		content += getStyle();
		content += "</head>";
		content += "<body>";
		
		content += "<div class=\"panel panel-default\">";
		content += "  <div class=\"panel-body\">";
		// filename is inserted as is, without escaping.
		content += "    <p><strong>待译文件:</strong><p></p>"+filename+"</p>";
		content += "    <p>提交时间:" + String.valueOf(timestamp) + "</p>";
		content += "  </div>";
		content += "  <ul class=\"list-group\">";
		
		// 文件上传状态
		JSONObject upload = progress.getJSONObject("upload");
		// An unfinished upload adds no item, but the review stage below is still checked.
		if ( upload.getBoolean("isFinish") ) {
			content += "    <li class=\"list-group-item\"><strong>文件上传:</strong> 已完成</li>";
		}
		
		// 文件审核状态
		JSONObject checkFile = progress.getJSONObject("checkFile");
		// This is the first gate in the chain. While review is unfinished, only the waiting
		// message is shown, and the pay, translate, checking and sendBack objects are never read.
		if ( checkFile.getBoolean("isFinish") == false ) {
			content += "    <li class=\"list-group-item\"><strong>文件审核</strong>: 审核中，请耐心等待</li>";
		} else {
			content += "    <li class=\"list-group-item\"><strong>文件审核:</strong> 审核成功</li>";
			
			// 费用支付状态
			JSONObject pay = progress.getJSONObject("pay");
			if ( pay.getBoolean("isFinish") == false ) { 
				// price is read only while payment is unfinished, and is shown as a whole number
				// followed by the currency unit and payment instructions.
				int price = pay.getInt("price");
				content += "    <li class=\"list-group-item\"><strong>费用合计:</strong> "+String.valueOf(price)+"元.";
				content += "请登录 www.translate.example 前往个人中心进行费用支付。如果您已经成功完成支付，我们将";
				content += "在24小时内完成核算。有任何问题，我们将会与你保持联系，您也可以通过";
				content += "service@translate.example与我们保持联系.</li>";
			} else {
				content += "    <li class=\"list-group-item\"><strong>费用支付:</strong> 已支付</li>";
				// 正在翻译状态
				JSONObject translate = progress.getJSONObject("translate");
				// Reached only after payment is finished. An unfinished translation ends the chain
				// here with an in-progress item.
				if ( translate.getBoolean("isFinish") == false ) {
					content += "    <li class=\"list-group-item\"><strong>文件翻译:</strong> 正在翻译中...</li>";
				} else {
					content += "    <li class=\"list-group-item\"><strong>文件翻译:</strong> 已完成翻译</li>";
					// 审稿状态
					JSONObject checking = progress.getJSONObject("checking");
					if ( checking.getBoolean("isFinish") == false ) {
						content += "    <li class=\"list-group-item\"><strong>文件审稿:</strong> 正在进行译文审核...</li>";
					} else {
						content += "    <li class=\"list-group-item\"><strong>文件审稿:</strong> 已完成</li>";
						
						// 译稿交付状态
						JSONObject sendBack = progress.getJSONObject("sendBack");
						// An unfinished delivery adds no item, so the list ends with the finished
						// proofreading stage.
						if ( sendBack.getBoolean("isFinish") ) {
							content += "    <li class=\"list-group-item\"><strong>译稿交付:</strong> 已完成</li>";
						}
					}
				}
			}
		}
		content += "  </ul>";
		content += "</div>";
		content += "<br/>";
		content += "</body>";
		content += "</html>";
		
		return content; 
	}
	
	
}
