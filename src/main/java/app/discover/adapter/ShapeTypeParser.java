/*
 * Reads one Lottie shape object from the JSON stream and returns the matching ContentModel. It
 * scans names only until "ty" gives the type, then hands the reader to the parser for that type.
 * Afterwards it skips any leftover values and closes the object. An object without "ty" gives
 * null, and an unknown type is logged and also gives null.
 */
package app.discover.adapter;

import java.io.IOException;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.content.ContentModel;
import com.airbnb.lottie.parser.AnimatableTransformParser;
import com.airbnb.lottie.parser.CircleShapeParser;
import com.airbnb.lottie.parser.GradientFillParser;
import com.airbnb.lottie.parser.GradientStrokeParser;
import com.airbnb.lottie.parser.MergePathsParser;
import com.airbnb.lottie.parser.PolystarShapeParser;
import com.airbnb.lottie.parser.RectangleShapeParser;
import com.airbnb.lottie.parser.RepeaterParser;
import com.airbnb.lottie.parser.ShapeFillParser;
import com.airbnb.lottie.parser.ShapeGroupParser;
import com.airbnb.lottie.parser.ShapePathParser;
import com.airbnb.lottie.parser.ShapeStrokeParser;
import com.airbnb.lottie.parser.ShapeTrimPathParser;
import com.airbnb.lottie.parser.moshi.JsonReader;

class ShapeTypeParser {
  // "d" = direction (for ellipse)
  // "ty" = type
  private static final JsonReader.Options NAMES = JsonReader.Options.of("ty", "d");

  static ContentModel parseShape(JsonReader reader, LottieComposition composition)
      throws IOException {
    String type = null;
    // Direction used when no "d" comes before "ty".
    int ellipseDirection = 2;
    reader.beginObject();
    // Stops reading names as soon as the type is known
    typeLoop:
    while (reader.hasNext()) {
      // For example, {"d":3,"ty":"el",...} passes 3 to CircleShapeParser, while {"ty":"el","d":3}
      // stops at "ty" and passes 2, leaving "d" to the later reading.
      switch (reader.selectName(NAMES)) {
        case 0:
          type = reader.nextString();
          break typeLoop;

        case 1:
          ellipseDirection = reader.nextInt();
          break;
        default:
          // Names other than "ty" and "d" that come before the type are skipped along with their
          // values.
          reader.skipName();
          reader.skipValue();
      }
    }

    // Without a type there is nothing to dispatch on, so no shape model is produced.
    if (type == null) {
      return null;
    }

    ContentModel shape = null;
    switch (type) {
      case "gr":
        shape = ShapeGroupParser.parse(reader, composition);
        break;
      case "st":
        shape = ShapeStrokeParser.parse(reader, composition);
        break;
      case "gs":
        shape = GradientStrokeParser.parse(reader, composition);
        break;
      case "fl":
        shape = ShapeFillParser.parse(reader, composition);
        break;
      case "gf":
        shape = GradientFillParser.parse(reader, composition);
        break;
      case "tr":
        shape = AnimatableTransformParser.parse(reader, composition);
        break;
      case "sh":
        shape = ShapePathParser.parse(reader, composition);
        break;
      case "el":
        shape = CircleShapeParser.parse(reader, composition, ellipseDirection);
        break;
      case "rc":
        shape = RectangleShapeParser.parse(reader, composition);
        break;
      case "tm":
        shape = ShapeTrimPathParser.parse(reader, composition);
        break;
      case "sr":
        shape = PolystarShapeParser.parse(reader, composition);
        break;
      case "mm":
        shape = MergePathsParser.parse(reader);
        // Merge paths are still parsed, and a warning is recorded on the composition.
        composition.addWarning(
            "Animation contains merge paths. Merge paths are only supported on KitKat+ and must be manually enabled by calling enableMergePathsForKitKatAndAbove()."
        );
        break;
      case "rp":
        shape = RepeaterParser.parse(reader, composition);
        break;
      default:
        // An unknown type leaves shape null, and the rest of its object is skipped below.
        Logger.warn("Unknown shape type " + type);
    }

    // Drains whatever the sub-parser left unread, or the whole remainder for unknown types, so
    // that endObject finds the closing brace.
    while (reader.hasNext()) {
      reader.skipValue();
    }
    reader.endObject();
    return shape;
  }
}
