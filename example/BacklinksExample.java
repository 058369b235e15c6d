import com.calnobex.backlinks.api.BacklinkSourceList;
import com.calnobex.backlinks.api.BacklinkSourceType;

/**
 * The caller's part: lists the backlink source types.
 */
public class BacklinksExample {

    public static void main(String[] args) throws Exception {
        BacklinkSourceList list = BacklinkSourceList.getInstance();
        for (BacklinkSourceType type : list.getBacklinkSourceTypes()) {
            System.out.println(type.getType());
        }
    }
}
