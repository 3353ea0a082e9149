package hh.hh.hh.lflw.hh.a.infostream;

/**
 * 项目身份识别描述类
 */
public class ProductConfig {
	/**
	 * Smart-libs version
	 */
	public static final String VERSION_NAME = "1.34.18";

}
