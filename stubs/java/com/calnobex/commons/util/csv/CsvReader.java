// Stand-in for the commons library's CsvReader: reads CSV records through commons-csv, skipping the first lines.
package com.calnobex.commons.util.csv;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVRecord;

public class CsvReader {
    private final Reader reader;
    private final CSVFormat format;
    private final int skipLines;

    public CsvReader(Reader reader, char separator, char quote, int skipLines) {
        this.reader = reader;
        this.format = CSVFormat.DEFAULT.builder().setDelimiter(separator).setQuote(quote).build();
        this.skipLines = skipLines;
    }

    public List<String[]> readAll() throws IOException {
        List<String[]> lines = new ArrayList<>();
        for (CSVRecord record : format.parse(reader)) {
            if (record.getRecordNumber() > skipLines) {
                lines.add(record.values());
            }
        }
        return lines;
    }
}
