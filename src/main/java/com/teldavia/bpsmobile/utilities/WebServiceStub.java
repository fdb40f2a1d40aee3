/*
 * Supplies fixed JSON reply texts in place of live web-service replies, choosing one by looking
 * for keywords in the request string. getWebResponse is the only entry point: it tests the request
 * for "login", "salt", "barcodeNo" and "customerCommitmentDetails" in that order and returns the
 * matching constant, falling back to the projection reply when none is found. The reply constants
 * are static final strings built by joining quoted fragments, so every call for the same kind of
 * request returns the same object, and getWebResponse reads no mutable state. Every number inside
 * the replies is written as a JSON string, so consumers must parse values such as ".4" or
 * "10937.5" themselves.
 */
package com.teldavia.bpsmobile.utilities;

/**
 * Holds the reply texts as private fields and exposes them only through the static getWebResponse,
 * so a caller never needs to construct or configure an instance to get a reply.
 */
@SuppressWarnings("unused")
public class WebServiceStub {

	/**
	 * Cart reply nested three deep: each genderList entry has a categoryList, each category an
	 * itemList, and each item carries sizeScale, sizeList, articleConstructionDetails,
	 * articleDetailInformation, itemDetailInformation, commitmentDetails and a picture array of
	 * names. Order totals add up level by level: the first category's two items of quantity 50
	 * give totalOrdersForCategory and totalOrdersForGender of 100, and each other gender has one
	 * item and totals of 50. genderId "10" appears twice, named "Children" and "Women", so a map
	 * keyed by genderId alone would keep only one. Only the sizeScale keys start with a capital
	 * letter.
	 */
	private static final String GET_MY_CART_RESPONSE = "{"+
														   "  \"statusMessage\": \"MW005\","+
														   "  \"genderList\": ["+
														   "    {"+
														   "      \"genderId\": \"10\","+
														   "      \"genderName\": \"Children\","+
														   "      \"totalGenderCost\": \"16\","+
														   "      \"genderImageUrl\": null,"+
														   "      \"totalOrdersForGender\": \"100\","+
														   "      \"categoryList\": ["+
														   "        {"+
														   "          \"categoryId\": \"23\","+
														   "          \"categoryName\": \"BBG Girls\","+
														   "          \"categoryImageUrl\": null,"+
														   "          \"totalOrdersForCategory\": \"100\","+
														   "          \"totalCategoryCost\": \"16\","+
														   "          \"itemList\": ["+
														   "            {"+
														   "              \"itemId\": \"1177265\","+
														   "              \"sizeScale\": {"+
														   "                \"SizeScaleName\": \"French\","+
														   "                \"SizeGroupName\": \"3\","+
														   "                \"MinAcceptSize\": \"30\","+
														   "                \"MaxAcceptSize\": \"34\""+
														   "              },"+
														   "              \"sizeList\": ["+
														   "                {"+
														   "                  \"size\": \"30\","+
														   "                  \"sizeRatio\": \"100444\""+
														   "                },"+
														   "                {"+
														   "                  \"size\": \"31\","+
														   "                  \"sizeRatio\": \"50000\""+
														   "                },"+
														   "                {"+
														   "                  \"size\": \"32\","+
														   "                  \"sizeRatio\": \"123\""+
														   "                },"+
														   "                {"+
														   "                  \"size\": \"33\","+
														   "                  \"sizeRatio\": \"123\""+
														   "                },"+
														   "                {"+
														   "                  \"size\": \"34\","+
														   "                  \"sizeRatio\": \"123\""+
														   "                }"+
														   "              ],"+
														   "              \"articleConstructionDetails\": {"+
														   "                \"insole\": \"MESH\","+
														   "                \"outsole\": \"TPR\","+
														   "                \"midsole\": \"PHYLON\","+
														   "                \"upper\": \"Man-made/Synthetic PU/PVC\","+
														   "                \"secondUpper\": \"Textile\","+
														   "                \"linning\": \"MESH\","+
														   "                \"last\": null"+
														   "              },"+
														   "              \"articleDetailInformation\": {"+
														   "                \"article_Id\": \"1133357\","+
														   "                \"categoryId\": \"23\","+
														   "                \"categoryName\": \"BBG Girls\","+
														   "                \"cfsArtNo\": \"214222021008\","+
														   "                \"suppRefNo\": \"S14EPO-ZERO-2\","+
														   "                \"genderId\": \"10\","+
														   "                \"genderName\": \"Children\","+
														   "                \"moq\": \"3000\","+
														   "                \"projectName\": \"ZERO RUNNING\""+
														   "              },"+
														   "              \"itemDetailInformation\": {"+
														   "                \"facPrice\": \"8.2\","+
														   "                \"itemId\": \"1177265\","+
														   "                \"companyName\": \"Epoch\","+
														   "                \"colorDescription\": \"WATERMELON MULTICOLOR\","+
														   "                \"labourCost\": \"1.77\","+
														   "                \"profit\": \".4\","+
														   "                \"upperPrice\": \".69\","+
														   "                \"supplierId\": \"29\","+
														   "                \"quantity\": \"50\","+
														   "                \"deliveryDate\": \"2015-01-20 00:00:00\","+
														   "                \"deliveryExFactoryDate\": \"2015-01-05 00:00:00\""+
														   "              },"+
														   "              \"commitmentDetails\": {"+
														   "                \"conversionValue\": \"6\","+
														   "                \"currencyUnit\": \"INR\","+
														   "                \"overhead\": \"1.3\","+
														   "                \"custPrice\": \"8.75\","+
														   "                \"retailPrice\": \"54INR\","+
														   "                \"grossMargin\": \"10937.5\""+
														   "              },"+
														   "              \"picture\": ["+
														   "                \"ABC1\","+
														   "                \"ABC2\","+
														   "                \"ABC3\","+
														   "                \"ABC4\","+
														   "                \"ABC5\","+
														   "                \"ABC6\","+
														   "                \"ABC7\""+
														   "              ]"+
														   "            },"+
														   "            {"+
														   "              \"itemId\": \"1265209\","+
														   "              \"sizeScale\": {"+
														   "                \"SizeScaleName\": \"UK\","+
														   "                \"SizeGroupName\": \"5\","+
														   "                \"MinAcceptSize\": \"1\","+
														   "                \"MaxAcceptSize\": \"9\""+
														   "              },"+
														   "              \"sizeList\": ["+
														   "                {"+
														   "                  \"size\": \"1\","+
														   "                  \"sizeRatio\": \"444\""+
														   "                },"+
														   "                {"+
														   "                  \"size\": \"2\","+
														   "                  \"sizeRatio\": \"123\""+
														   "                },"+
														   "                {"+
														   "                  \"size\": \"3\","+
														   "                  \"sizeRatio\": \"123\""+
														   "                },"+
														   "                {"+
														   "                  \"size\": \"4\","+
														   "                  \"sizeRatio\": \"123\""+
														   "                },"+
														   "                {"+
														   "                  \"size\": \"5\","+
														   "                  \"sizeRatio\": \"123\""+
														   "                },"+
														   "                {"+
														   "                  \"size\": \"6\","+
														   "                  \"sizeRatio\": \"123\""+
														   "                },"+
														   "                {"+
														   "                  \"size\": \"7\","+
														   "                  \"sizeRatio\": \"123\""+
														   "                },"+
														   "                {"+
														   "                  \"size\": \"8\","+
														   "                  \"sizeRatio\": \"0\""+
														   "                },"+
														   "                {"+
														   "                  \"size\": \"9\","+
														   "                  \"sizeRatio\": \"123\""+
														   "                }"+
														   "              ],"+
														   "              \"articleConstructionDetails\": {"+
														   "                \"insole\": \"PU\","+
														   "                \"outsole\": \"TPR\","+
														   "                \"midsole\": \"N/A\","+
														   "                \"upper\": \"Man-made/Synthetic PU/PVC\","+
														   "                \"secondUpper\": \"N/A\","+
														   "                \"linning\": \"PU\","+
														   "                \"last\": null"+
														   "              },"+
														   "              \"articleDetailInformation\": {"+
														   "                \"article_Id\": \"1177266\","+
														   "                \"categoryId\": \"23\","+
														   "                \"categoryName\": \"BBG Girls\","+
														   "                \"cfsArtNo\": \"215173051053\","+
														   "                \"suppRefNo\": \"90139-L13\","+
														   "                \"genderId\": \"10\","+
														   "                \"genderName\": \"Children\","+
														   "                \"moq\": \"5000\","+
														   "                \"projectName\": \"BARBIE\""+
														   "              },"+
														   "              \"itemDetailInformation\": {"+
														   "                \"facPrice\": \"6.4\","+
														   "                \"itemId\": \"1265209\","+
														   "                \"companyName\": \"PROFIT LEADER\","+
														   "                \"colorDescription\": \"BLACK\","+
														   "                \"labourCost\": \"0\","+
														   "                \"profit\": \"0\","+
														   "                \"upperPrice\": \"6.4\","+
														   "                \"supplierId\": \"40\","+
														   "                \"quantity\": \"50\","+
														   "                \"deliveryDate\": \"2015-01-20 00:00:00\","+
														   "                \"deliveryExFactoryDate\": \"2015-01-05 00:00:00\""+
														   "              },"+
														   "              \"commitmentDetails\": {"+
														   "                \"conversionValue\": \"6\","+
														   "                \"currencyUnit\": \"INR\","+
														   "                \"overhead\": \"0\","+
														   "                \"custPrice\": \"6.85\","+
														   "                \"retailPrice\": \"42INR\","+
														   "                \"grossMargin\": \"5137.5\""+
														   "              },"+
														   "              \"picture\": ["+
														   "                \"ABC2\","+
														   "                \"ABC3\","+
														   "                \"ABC4\","+
														   "                \"ABC5\","+
														   "                \"ABC6\","+
														   "                \"ABC7\","+
														   "                \"ABC8\""+
														   "              ]"+
														   "            }"+
														   "          ]"+
														   "        }"+
														   "      ]"+
														   "    },"+
														   "    {"+
														   "      \"genderId\": \"1000020\","+
														   "      \"genderName\": \"Footin\","+
														   "      \"totalGenderCost\": \"8\","+
														   "      \"genderImageUrl\": null,"+
														   "      \"totalOrdersForGender\": \"50\","+
														   "      \"categoryList\": ["+
														   "        {"+
														   "          \"categoryId\": \"1000028\","+
														   "          \"categoryName\": \"Lady Lifestyle\","+
														   "          \"categoryImageUrl\": null,"+
														   "          \"totalOrdersForCategory\": \"50\","+
														   "          \"totalCategoryCost\": \"8\","+
														   "          \"itemList\": ["+
														   "            {"+
														   "              \"itemId\": \"1265206\","+
														   "              \"sizeScale\": {"+
														   "                \"SizeScaleName\": \"UK\","+
														   "                \"SizeGroupName\": \"5\","+
														   "                \"MinAcceptSize\": \"1\","+
														   "                \"MaxAcceptSize\": \"9\""+
														   "              },"+
														   "              \"sizeList\": ["+
														   "                {"+
														   "                  \"size\": \"1\","+
														   "                  \"sizeRatio\": \"444\""+
														   "                },"+
														   "                {"+
														   "                  \"size\": \"2\","+
														   "                  \"sizeRatio\": \"123\""+
														   "                },"+
														   "                {"+
														   "                  \"size\": \"3\","+
														   "                  \"sizeRatio\": \"123\""+
														   "                },"+
														   "                {"+
														   "                  \"size\": \"4\","+
														   "                  \"sizeRatio\": \"123\""+
														   "                },"+
														   "                {"+
														   "                  \"size\": \"5\","+
														   "                  \"sizeRatio\": \"123\""+
														   "                },"+
														   "                {"+
														   "                  \"size\": \"6\","+
														   "                  \"sizeRatio\": \"123\""+
														   "                },"+
														   "                {"+
														   "                  \"size\": \"7\","+
														   "                  \"sizeRatio\": \"123\""+
														   "                },"+
														   "                {"+
														   "                  \"size\": \"8\","+
														   "                  \"sizeRatio\": \"0\""+
														   "                },"+
														   "                {"+
														   "                  \"size\": \"9\","+
														   "                  \"sizeRatio\": \"123\""+
														   "                }"+
														   "              ],"+
														   "              \"articleConstructionDetails\": {"+
														   "                \"insole\": \"MESH\","+
														   "                \"outsole\": \"TPR\","+
														   "                \"midsole\": \"OTHERS\","+
														   "                \"upper\": \"Textile\","+
														   "                \"secondUpper\": \"Man-made/Synthetic PU/PVC\","+
														   "                \"linning\": \"MESH\","+
														   "                \"last\": null"+
														   "              },"+
														   "              \"articleDetailInformation\": {"+
														   "                \"article_Id\": \"1177129\","+
														   "                \"categoryId\": \"1000028\","+
														   "                \"categoryName\": \"Lady Lifestyle\","+
														   "                \"cfsArtNo\": \"215972269004\","+
														   "                \"suppRefNo\": \"FTYH15-00025-1\","+
														   "                \"genderId\": \"1000020\","+
														   "                \"genderName\": \"Footin\","+
														   "                \"moq\": \"1000\","+
														   "                \"projectName\": \"S215-YHL2\""+
														   "              },"+
														   "              \"itemDetailInformation\": {"+
														   "                \"facPrice\": \"7.1\","+
														   "                \"itemId\": \"1265206\","+
														   "                \"companyName\": \"Yihui-Xinqile\","+
														   "                \"colorDescription\": \"PINK\","+
														   "                \"labourCost\": \"0\","+
														   "                \"profit\": \"0\","+
														   "                \"upperPrice\": \"7.1\","+
														   "                \"supplierId\": \"86\","+
														   "                \"quantity\": \"50\","+
														   "                \"deliveryDate\": \"2015-01-20 00:00:00\","+
														   "                \"deliveryExFactoryDate\": \"2015-01-05 00:00:00\""+
														   "              },"+
														   "              \"commitmentDetails\": {"+
														   "                \"conversionValue\": \"6\","+
														   "                \"currencyUnit\": \"INR\","+
														   "                \"overhead\": \"0\","+
														   "                \"custPrice\": \"7.35\","+
														   "                \"retailPrice\": \"48INR\","+
														   "                \"grossMargin\": \"23887.5\""+
														   "              },"+
														   "              \"picture\": [\"ABC2\"]"+
														   "            }"+
														   "          ]"+
														   "        }"+
														   "      ]"+
														   "    },"+
														   "    {"+
														   "      \"genderId\": \"51\","+
														   "      \"genderName\": \"Lifestyle\","+
														   "      \"totalGenderCost\": \"20\","+
														   "      \"genderImageUrl\": null,"+
														   "      \"totalOrdersForGender\": \"50\","+
														   "      \"categoryList\": ["+
														   "        {"+
														   "          \"categoryId\": \"52\","+
														   "          \"categoryName\": \"Weinbrenner\","+
														   "          \"categoryImageUrl\": null,"+
														   "          \"totalOrdersForCategory\": \"50\","+
														   "          \"totalCategoryCost\": \"20\","+
														   "          \"itemList\": ["+
														   "            {"+
														   "              \"itemId\": \"1091925\","+
														   "              \"sizeScale\": {"+
														   "                \"SizeScaleName\": \"UK\","+
														   "                \"SizeGroupName\": \"8\","+
														   "                \"MinAcceptSize\": \"0\","+
														   "                \"MaxAcceptSize\": \"11\""+
														   "              },"+
														   "              \"sizeList\": ["+
														   "                {"+
														   "                  \"size\": \"5\","+
														   "                  \"sizeRatio\": \"444\""+
														   "                },"+
														   "                {"+
														   "                  \"size\": \"6\","+
														   "                  \"sizeRatio\": \"123\""+
														   "                },"+
														   "                {"+
														   "                  \"size\": \"7\","+
														   "                  \"sizeRatio\": \"123\""+
														   "                },"+
														   "                {"+
														   "                  \"size\": \"8\","+
														   "                  \"sizeRatio\": \"123\""+
														   "                },"+
														   "                {"+
														   "                  \"size\": \"9\","+
														   "                  \"sizeRatio\": \"123\""+
														   "                },"+
														   "                {"+
														   "                  \"size\": \"10\","+
														   "                  \"sizeRatio\": \"123\""+
														   "                },"+
														   "                {"+
														   "                  \"size\": \"11\","+
														   "                  \"sizeRatio\": \"123\""+
														   "                }"+
														   "              ],"+
														   "              \"articleConstructionDetails\": {"+
														   "                \"insole\": \"PU\","+
														   "                \"outsole\": \"Rubber\","+
														   "                \"midsole\": \"N/A\","+
														   "                \"upper\": \"Suede leather\","+
														   "                \"secondUpper\": \"N/A\","+
														   "                \"linning\": \"PU\","+
														   "                \"last\": null"+
														   "              },"+
														   "              \"articleDetailInformation\": {"+
														   "                \"article_Id\": \"1089793\","+
														   "                \"categoryId\": \"52\","+
														   "                \"categoryName\": \"Weinbrenner\","+
														   "                \"cfsArtNo\": \"413523363001\","+
														   "                \"suppRefNo\": \"LB0371\","+
														   "                \"genderId\": \"51\","+
														   "                \"genderName\": \"Lifestyle\","+
														   "                \"moq\": \"800\","+
														   "                \"projectName\": \"MARSEILLE_WB\""+
														   "              },"+
														   "              \"itemDetailInformation\": {"+
														   "                \"facPrice\": \"13.5\","+
														   "                \"itemId\": \"1091925\","+
														   "                \"companyName\": \"Lobo\","+
														   "                \"colorDescription\": \"Red\","+
														   "                \"labourCost\": \"4.3\","+
														   "                \"profit\": \".6\","+
														   "                \"upperPrice\": \"3.4\","+
														   "                \"supplierId\": \"120\","+
														   "                \"quantity\": \"50\","+
														   "                \"deliveryDate\": \"2015-01-20 00:00:00\","+
														   "                \"deliveryExFactoryDate\": \"2015-01-05 00:00:00\""+
														   "              },"+
														   "              \"commitmentDetails\": {"+
														   "                \"conversionValue\": \"6\","+
														   "                \"currencyUnit\": \"INR\","+
														   "                \"overhead\": \"1\","+
														   "                \"custPrice\": \"14.4\","+
														   "                \"retailPrice\": \"120INR\","+
														   "                \"grossMargin\": \"403200\""+
														   "              },"+
														   "              \"picture\": ["+
														   "                \"ABC1\""+
														   "              ]"+
														   "            }"+
														   "          ]"+
														   "        }"+
														   "      ]"+
														   "    },"+
														   "    {"+
														   "      \"genderId\": \"10\","+
														   "      \"genderName\": \"Women\","+
														   "      \"totalGenderCost\": \"8\","+
														   "      \"genderImageUrl\": null,"+
														   "      \"totalOrdersForGender\": \"50\","+
														   "      \"categoryList\": ["+
														   "        {"+
														   "          \"categoryId\": \"18\","+
														   "          \"categoryName\": \"Comfit\","+
														   "          \"categoryImageUrl\": null,"+
														   "          \"totalOrdersForCategory\": \"50\","+
														   "          \"totalCategoryCost\": \"8\","+
														   "          \"itemList\": ["+
														   "            {"+
														   "              \"itemId\": \"1265202\","+
														   "              \"sizeScale\": {"+
														   "                \"SizeScaleName\": \"French\","+
														   "                \"SizeGroupName\": \"5\","+
														   "                \"MinAcceptSize\": \"0\","+
														   "                \"MaxAcceptSize\": \"41\""+
														   "              },"+
														   "              \"sizeList\": ["+
														   "                {"+
														   "                  \"size\": \"33\","+
														   "                  \"sizeRatio\": \"444\""+
														   "                },"+
														   "                {"+
														   "                  \"size\": \"34\","+
														   "                  \"sizeRatio\": \"123\""+
														   "                },"+
														   "                {"+
														   "                  \"size\": \"35\","+
														   "                  \"sizeRatio\": \"123\""+
														   "                },"+
														   "                {"+
														   "                  \"size\": \"36\","+
														   "                  \"sizeRatio\": \"123\""+
														   "                },"+
														   "                {"+
														   "                  \"size\": \"37\","+
														   "                  \"sizeRatio\": \"123\""+
														   "                },"+
														   "                {"+
														   "                  \"size\": \"38\","+
														   "                  \"sizeRatio\": \"123\""+
														   "                },"+
														   "                {"+
														   "                  \"size\": \"39\","+
														   "                  \"sizeRatio\": \"123\""+
														   "                },"+
														   "                {"+
														   "                  \"size\": \"40\","+
														   "                  \"sizeRatio\": \"0\""+
														   "                },"+
														   "                {"+
														   "                  \"size\": \"41\","+
														   "                  \"sizeRatio\": \"123\""+
														   "                }"+
														   "              ],"+
														   "              \"articleConstructionDetails\": {"+
														   "                \"insole\": \"PU\","+
														   "                \"outsole\": \"TPR\","+
														   "                \"midsole\": \"PU\","+
														   "                \"upper\": \"Man-made/Synthetic PU/PVC\","+
														   "                \"secondUpper\": \"Man-made/Synthetic PU/PVC\","+
														   "                \"linning\": \"PU\","+
														   "                \"last\": null"+
														   "              },"+
														   "              \"articleDetailInformation\": {"+
														   "                \"article_Id\": \"1175142\","+
														   "                \"categoryId\": \"18\","+
														   "                \"categoryName\": \"Comfit\","+
														   "                \"cfsArtNo\": \"215173601008\","+
														   "                \"suppRefNo\": \"F3392-HF012\","+
														   "                \"genderId\": \"10\","+
														   "                \"genderName\": \"Women\","+
														   "                \"moq\": \"1000\","+
														   "                \"projectName\": \"BRICONA\""+
														   "              },"+
														   "              \"itemDetailInformation\": {"+
														   "                \"facPrice\": \"7.05\","+
														   "                \"itemId\": \"1265202\","+
														   "                \"companyName\": \"Yingfa/Pingfa\","+
														   "                \"colorDescription\": \"BROWN\","+
														   "                \"labourCost\": \"0\","+
														   "                \"profit\": \"0\","+
														   "                \"upperPrice\": \"7.05\","+
														   "                \"supplierId\": \"1000981\","+
														   "                \"quantity\": \"50\","+
														   "                \"deliveryDate\": \"2015-01-20 00:00:00\","+
														   "                \"deliveryExFactoryDate\": \"2015-01-05 00:00:00\""+
														   "              },"+
														   "              \"commitmentDetails\": {"+
														   "                \"conversionValue\": \"6\","+
														   "                \"currencyUnit\": \"INR\","+
														   "                \"overhead\": \"0\","+
														   "                \"custPrice\": \"7.5\","+
														   "                \"retailPrice\": \"48INR\","+
														   "                \"grossMargin\": \"18750\""+
														   "              },"+
														   "              \"picture\": [\"ABC2\"]"+
														   "            }"+
														   "          ]"+
														   "        }"+
														   "      ]"+
														   "    }"+
														   "  ]"+
														   "}";
	
	/**
	 * Barcode lookup reply for a single item: itemId sits at the top level, and the sections a
	 * cart item carries sit under itemDetails. The shapes differ from the cart reply: every
	 * sizeRatio, the quantity and both delivery dates are null, itemDetailInformation also holds
	 * custPrice, overhead and retailPrice, commitmentDetails has no currencyUnit, retailPrice is
	 * plain "9" with no currency suffix, and picture holds full image addresses rather than names.
	 * Article 1133357 has genderId "19" here but "10" in the cart reply, so the two replies cannot
	 * be matched on that field.
	 */
	private static final String DETAIL_BY_BARCODE_RESPONSE = "{"+
															 "  \"statusMessage\": \"MW005\","+
															 "  \"itemId\": \"1177265\","+
															 "  \"itemDetails\": {"+
															 "    \"sizeScale\": {"+
															 "      \"SizeScaleName\": \"French\","+
															 "      \"SizeGroupName\": \"3\","+
															 "      \"MinAcceptSize\": \"30\","+
															 "      \"MaxAcceptSize\": \"34\""+
															 "    },"+
															 "    \"sizeList\": ["+
															 "      {"+
															 "        \"size\": \"30\","+
															 "        \"sizeRatio\": null"+
															 "      },"+
															 "      {"+
															 "        \"size\": \"31\","+
															 "        \"sizeRatio\": null"+
															 "      },"+
															 "      {"+
															 "        \"size\": \"32\","+
															 "        \"sizeRatio\": null"+
															 "      },"+
															 "      {"+
															 "        \"size\": \"33\","+
															 "        \"sizeRatio\": null"+
															 "      },"+
															 "      {"+
															 "        \"size\": \"34\","+
															 "        \"sizeRatio\": null"+
															 "      }"+
															 "    ],"+
															 "    \"articleConstructionDetails\": {"+
															 "      \"insole\": \"MESH\","+
															 "      \"outsole\": \"TPR\","+
															 "      \"midsole\": \"PHYLON\","+
															 "      \"upper\": \"1\","+
															 "      \"secondUpper\": \"Textile\","+
															 "      \"linning\": \".3\","+
															 "      \"last\": null"+
															 "    },"+
															 "    \"articleDetailInformation\": {"+
															 "      \"article_Id\": \"1133357\","+
															 "      \"categoryId\": \"23\","+
															 "      \"categoryName\": \"BBG Girls\","+
															 "      \"cfsArtNo\": \"214222021008\","+
															 "      \"suppRefNo\": \"S14EPO-ZERO-2\","+
															 "      \"genderId\": \"19\","+
															 "      \"genderName\": \"Children\","+
															 "      \"moq\": \"3000\","+
															 "      \"projectName\": \"ZERO RUNNING\""+
															 "    },"+
															 "    \"itemDetailInformation\": {"+
															 "      \"facPrice\": \"8.2\","+
															 "      \"custPrice\": \"8.75\","+
															 "      \"itemId\": \"1177265\","+
															 "      \"companyName\": \"Quanzhou Epoch Footwear Development Co.,Ltd\","+
															 "      \"colorDescription\": \"WATERMELON MULTICOLOR\","+
															 "      \"labourCost\": \"1.77\","+
															 "      \"overhead\": \"1.3\","+
															 "      \"profit\": \".4\","+
															 "      \"upperPrice\": \".69\","+
															 "      \"retailPrice\": \"9\","+
															 "      \"supplierId\": \"29\","+
															 "      \"quantity\": null,"+
															 "      \"deliveryDate\": null,"+
															 "      \"deliveryExFactoryDate\": null"+
															 "    },"+
															 "    \"commitmentDetails\": {"+
															 "      \"conversionValue\": \"6\","+
															 "      \"overhead\": \"1.3\","+
															 "      \"custPrice\": \"8.75\","+
															 "      \"retailPrice\": \"9\","+
															 "      \"grossMargin\": \"2.86\""+
															 "    },"+
															 "    \"picture\": ["+
															 "      \"http://img5a.flixcart.com/image/shoe/y/z/z/black-854204-hush-puppies-10-400x400-imaefsehsbm9qqgj.jpeg\","+
															 "      \"http://img5a.flixcart.com/image/shoe/y/z/z/black-854204-hush-puppies-10-400x400-imae28ypzteypzyg.jpeg\","+
															 "      \"http://img5a.flixcart.com/image/shoe/y/z/z/black-854204-hush-puppies-10-400x400-imaefsehsbm9qqgj.jpeg\","+
															 "      \"http://img6a.flixcart.com/image/shoe/y/z/z/black-854204-hush-puppies-10-400x400-imaefsehxhpzqhgv.jpeg\","+
															 "      \"http://img6a.flixcart.com/image/shoe/y/z/z/black-854204-hush-puppies-10-400x400-imae28ypgqnfyych.jpeg\","+
															 "      \"http://img5a.flixcart.com/image/shoe/y/z/z/black-854204-hush-puppies-10-400x400-imaefsemm8t2gfkp.jpeg\""+
															 "          ]"+
															 "  }"+
															 "}";
	
	/**
	 * Key reply with exactly two flat fields, salt and statusMessage. It shares its statusMessage
	 * value with the cart and barcode replies, while the authentication reply carries a different
	 * one. A caller that reads salt from here gets a different value from the salt field in the
	 * authentication reply, so code reading a salt must take it from the reply it actually asked
	 * for.
	 */
	private static final String KEY_RESPONSE = "{\"salt\": \"AAAAAAAAAAAAAAAAAAAAAA==\","+
											   "\"statusMessage\": \"MW005\"}";
	
	/**
	 * Authentication reply, the only one whose statusMessage is "MW002". It is flat, with no
	 * nested objects or arrays, and every field after statusMessage holds a value that repeats its
	 * own key name, so any caller that shows these values displays those names as text. The key is
	 * spelled departmnent, and a JSON lookup must use that exact spelling to find it. It also
	 * carries its own salt field, separate from the key reply.
	 */
	private static final String AUTHENTICATION_RESPONSE = "{\"statusMessage\": \"MW002\","+
														  "  \"userName\": \"userName\","+
														  "  \"regionName\": \"regionName\","+
														  "  \"email\": \"email\","+
														  "  \"phone\": \"phone\","+
														  "  \"loginName\": \"loginName\","+
														  "  \"departmnent\": \"departmnent\","+
														  "  \"customerId\": \"customerId\","+
														  "  \"seasonId\": \"seasonId\","+
														  "  \"salt\": \"salt\"}";
	
	/**
	 * Unlike the reply constants, this field and the three that follow are instance fields and are
	 * not final. Each WebServiceStub object therefore gets its own copies, which start as empty
	 * strings and can be reassigned independently of the static replies.
	 */
	private String REMOVE_FROM_MY_CART_RESPONSE = "";
	
	private String UPDATE_MY_CART_RESPONSE = "";
	
	private String ADD_TO_MY_CART_RESPONSE = "";
	
	private String SUBMIT_MY_CART_RESPONSE = "";
	
	/**
	 * Projection reply, also returned for any request that matches no keyword. Its shape differs
	 * from the cart reply: genderList entries use genderName, genderOrders and a category array,
	 * and each category holds one rtoProjection object that pairs actual and budgeted figures for
	 * cost, retail, gross margin and pairs. genderAll is "100" while the genderOrders values 50,
	 * 50 and 150 sum to 250, so it is not derived from them. statusMessage is "MW005 " with a
	 * trailing space, so comparing it exactly with "MW005" fails unless it is trimmed. The spaces
	 * after the closing brace are JSON whitespace.
	 */
	private static final  String RTO_PROJECTION_RESPONSE = "{ \"statusMessage\": \"MW005 \","+
			"\"genderAll\": \"100\","+
			"\"genderList\":    [{\"genderName\": \"Footin\", \"genderOrders\": \"50\","+
			"  \"category\": [  { \"categoryName\": \"Category Total\","+
			"  \"rtoProjection\":  {\"costValue\": \"12\", \"budgetedCostValue\": \"365.5\", \"retailValue\": \"400\", \"budgetedRetailValue\": \"63\",\"grossMargin\": \"32.5\", \"budgetedGrossMargin\": \"25\",\"pairs\": \"50\",\"budgetedPairs\": \"21\"}}]},{\"genderName\": \"Men\", \"genderOrders\": \"50\"," +
			 "  \"category\": [  { \"categoryName\": \"Category Total\"," +
			 "  \"rtoProjection\":  {\"costValue\": \"12\", \"budgetedCostValue\": \"365.5\", \"retailValue\": \"400\", \"budgetedRetailValue\": \"63\","+
			 "\"grossMargin\": \"32.5\", \"budgetedGrossMargin\": \"25\",\"pairs\": \"50\",\"budgetedPairs\": \"21\"}}]},"+
			 "{\"genderName\": \"Women\", \"genderOrders\": \"150\",  \"category\": [  { \"categoryName\": \"BBG Girls\","+ 
			 "  \"rtoProjection\":  {\"costValue\": \"102\", \"budgetedCostValue\": \"365.5\", \"retailValue\": \"610.5\", \"budgetedRetailValue\": \"600\","+
			 "\"grossMargin\": \"320.5\", \"budgetedGrossMargin\": \"250\",\"pairs\": \"5000\",\"budgetedPairs\": \"401\"}},"+
			 "{ \"categoryName\": \"Lady Lifestyle\",  \"rtoProjection\":  {\"costValue\": \"102\", \"budgetedCostValue\": \"365.5\", \"retailValue\": \"610.5\", \"budgetedRetailValue\": \"600\","+
			 "\"grossMargin\": \"320.5\", \"budgetedGrossMargin\": \"250\",\"pairs\": \"5000\",\"budgetedPairs\": \"401\"}}]}]}          ";
	
	/**
	 * Returns a reply constant chosen by plain, case-sensitive substring search, so a keyword
	 * counts anywhere in the request: as a parameter name, a path segment or part of a value,
	 * while "Login" does not count. The tests run in a fixed order and the first hit wins. For
	 * example, a request containing both "login" and "barcodeNo" gets the authentication reply. A
	 * request with none of the four keywords gets the projection reply. A null request throws
	 * NullPointerException at the first contains call, because nothing checks for null before it.
	 */
	public static String getWebResponse(String request){
		
		// Checked first, so any request mentioning login gets the authentication reply even if it
		// also mentions salt, barcodeNo or customerCommitmentDetails. Moving this test below
		// another one would change which reply those mixed requests receive.
		if(request.contains("login")){

			// Returns the shared constant itself rather than building a new string. Java strings
			// cannot be modified, so giving the same reference to every caller cannot let one
			// caller change the reply another caller sees.
			return AUTHENTICATION_RESPONSE;
			
		}
        else if(request.contains("salt")){
			
			// Reached only when "login" is absent. For example, a request carrying both salt and
			// barcodeNo parameters gets this two-field key reply and not the barcode reply,
			// because this test runs before the barcodeNo test.
			return KEY_RESPONSE;
			
		}
		else if(request.contains("barcodeNo")){
			
			// Reached only when neither "login" nor "salt" appears. Every barcode gets the same
			// item, 1177265, whatever its digits, because the text after barcodeNo is never read.
			// Its five sizes, 30 to 34, all have a null sizeRatio, so code that sums or divides
			// ratios must handle null here even though the cart reply always supplies one.
			return DETAIL_BY_BARCODE_RESPONSE;
			
		}
		else if(request.contains("customerCommitmentDetails")){
			
			// Reached only when none of the earlier keywords appear. In the returned cart, each
			// item's sizeList lies inside its MinAcceptSize to MaxAcceptSize range but does not
			// always cover it. The 30 to 34 range lists all five sizes from 30 to 34, while the 0
			// to 41 range lists only 33 to 41. Code should therefore not assume one sizeList entry
			// per size in the range. Some sizeRatio values are "0", which matters to any code that
			// divides by a ratio.
			return GET_MY_CART_RESPONSE;	
			
		}
		else
			return RTO_PROJECTION_RESPONSE;
	}
	
    
	
}
